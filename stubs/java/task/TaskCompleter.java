// Stand-in for a futures completer: dead TaskRunnable kind 5 only.
package task;

public interface TaskCompleter {
    void setResult(Object result);

    void setException(Exception exception);
}
