// Stand-in for a Play services direct executor: runs the command on the calling thread.
package O0;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
