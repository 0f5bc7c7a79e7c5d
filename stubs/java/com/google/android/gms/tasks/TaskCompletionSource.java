// Stand-in for Play services TaskCompletionSource: the producer's side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    public final Task task = new Task();

    public final void setResult(Object result) {
        task.setResult(result);
    }
}
