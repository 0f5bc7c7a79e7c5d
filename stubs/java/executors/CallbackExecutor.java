// Stand-in for the Play services Tasks executor type that completion callbacks run on.
package executors;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
