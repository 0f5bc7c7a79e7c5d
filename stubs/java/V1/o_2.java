// Stand-in for a Play services Task used by onNewToken: continuations are queued on it, but no push
// host ever completes it, so they never run (onNewToken has no visible effect).
package V1;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    /** The task's own queue of continuations (the app calls b.f(continuation)). */
    public final o_2 b = this;
    public final List<k_2> continuations = new ArrayList<k_2>();

    public final synchronized void f(k_2 continuation) {
        continuations.add(continuation);
    }

    /** Flush: runs nothing, as the task is never completed. */
    public final void o() {
    }
}
