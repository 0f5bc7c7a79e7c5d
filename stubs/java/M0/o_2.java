// Stand-in for WorkManager's WorkSpec: the period of a periodic request.
package M0;

public final class o_2 {
    /** Log tag. */
    public static String y = "WorkSpec";

    /** Interval, ms. */
    public long h;
    /** Flex, ms. */
    public long i;
}
