// Stand-in for WorkManager's WorkerParameters: nothing the app reads.
package androidx.work;

public final class WorkerParameters {
}
