// Stand-in for Play services OnCompleteListener: told once when a PendingTask completes.
package tasks;

public interface OnCompleteListener {
    void onComplete(PendingTask task);
}
