// Stand-in for WorkManager's ListenableWorker: the base of Worker and the type of its result.
package androidx.work;

public abstract class ListenableWorker {

    public abstract static class Result {

        /** What Result.success() returns. */
        public static final class Success extends Result {
        }
    }
}
