// Stand-in for the Play services Tasks completion listener entry: one listener and the executor it
// runs on.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class CompletionCallback implements Runnable {
    public final Executor executor;
    public final OnCompleteListener listener;
    public Task task;

    public CompletionCallback(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Called by Task's flush once the task is complete. */
    public final void dispatch(Task completedTask) {
        this.task = completedTask;
        executor.execute(this);
    }

    @Override
    public final void run() {
        listener.onComplete(task);
    }
}
