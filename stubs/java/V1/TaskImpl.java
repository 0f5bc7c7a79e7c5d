// Stand-in for a Play services Task used by onNewToken: continuations are queued on it, but no push
// host ever completes it, so they never run (onNewToken has no visible effect).
package V1;

import java.util.ArrayList;
import java.util.List;

public final class TaskImpl {
    /** The task's own queue of continuations (the app calls listenerQueue.add(continuation)). */
    public final TaskImpl listenerQueue = this;
    public final List<ContinuationEntry> continuations = new ArrayList<ContinuationEntry>();

    public final synchronized void add(ContinuationEntry continuation) {
        continuations.add(continuation);
    }

    /** Runs the queued continuations once the task is complete: nothing, as it never completes. */
    public final void flushIfComplete() {
    }
}
