// Stand-in for a futures callable holder: dead TaskRunnable kind 5 only.
package callable;

public class CallableTask {
    public Object completer;
}
