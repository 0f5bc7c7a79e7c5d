// Stand-in for Play services OnCompleteListener: told once when a Task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
