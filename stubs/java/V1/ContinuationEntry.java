// Stand-in for a Play services Tasks continuation entry: executor, listener and result task.
package V1;

public final class ContinuationEntry {
    public final O0.DirectExecutor executor;
    public final E0.TokenListener listener;
    public final TaskImpl resultTask;

    public ContinuationEntry(O0.DirectExecutor executor, E0.TokenListener listener, TaskImpl resultTask) {
        this.executor = executor;
        this.listener = listener;
        this.resultTask = resultTask;
    }
}
