// Stand-in for an R8-merged WorkManager helper: dead TaskRunnable kind 7 only.
package android.support.v4.media.session;

public final class a_2 {
    public static void f(work.WorkController controller, String id) {
    }
}
