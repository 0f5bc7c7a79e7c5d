// Stand-in for a serial executor: dead TaskRunnable kind 11 and default case only.
package executor;

public class SerialTaskExecutor {
    public void scheduleNext() {
    }
}
