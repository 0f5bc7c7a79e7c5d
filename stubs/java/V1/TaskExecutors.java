// Stand-in for Play services TaskExecutors under a second package, for the direct executor that onNewToken's
// continuation names (com.google.android.gms.tasks.TaskExecutors stands in for its MAIN_THREAD).
package V1;

public final class TaskExecutors {
    public static final O0.DirectExecutor DIRECT_EXECUTOR = new O0.DirectExecutor();
}
