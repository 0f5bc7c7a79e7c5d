// Stand-in for WorkManager's ListenableWorker.Result.success().
package D0;

public final class x_2 {
}
