// Stand-in for a Play services Tasks continuation entry: executor, listener and result task.
package V1;

public final class k_2 {
    public final O0.a_2 executor;
    public final E0.v_2 listener;
    public final o_2 resultTask;

    public k_2(O0.a_2 executor, E0.v_2 listener, o_2 resultTask) {
        this.executor = executor;
        this.listener = listener;
        this.resultTask = resultTask;
    }
}
