// Stand-in for an arch executor: dead ArchTaskExecutor only; nothing executes on it.
package l0;

import java.util.concurrent.Executor;

public class IndexedExecutor implements Executor {
    public IndexedExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
    }
}
