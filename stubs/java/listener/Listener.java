// Stand-in for a WorkManager state listener: dead TaskRunnable kind 6 only.
package listener;

public interface Listener {
    void onStateChanged(Object state);
}
