// Stand-in for a serial executor [compile]: dead TaskRunnable kind 11 and default case only.
package executor;

public class SerialTaskExecutor {
    public void scheduleNext() {
    }
}
