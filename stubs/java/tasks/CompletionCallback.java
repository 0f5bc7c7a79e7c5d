// Stand-in for the Play services Tasks completion listener entry: one listener and the executor it
// runs on.
package tasks;

import executors.CallbackExecutor;

public final class CompletionCallback implements Runnable {
    public final CallbackExecutor executor;
    public final OnCompleteListener listener;
    public PendingTask task;

    public CompletionCallback(CallbackExecutor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Called by PendingTask's flush once the task is complete. */
    public final void dispatch(PendingTask completedTask) {
        this.task = completedTask;
        executor.execute(this);
    }

    @Override
    public final void run() {
        listener.onComplete(task);
    }
}
