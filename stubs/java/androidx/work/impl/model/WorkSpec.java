// Stand-in for WorkManager's WorkSpec: the period of a periodic request.
package androidx.work.impl.model;

public final class WorkSpec {
    /** Log tag. */
    public static final String TAG = "WorkSpec";

    /** Interval, ms. */
    public long intervalDuration;
    /** Flex, ms. */
    public long flexDuration;
}
