// Stand-in for a Firebase components deferred handler: dead TaskRunnable kind 2 only.
package handler;

public class Completer {
    /** Receives the source once it is provided. */
    public void handle(source.ValueSource provider) {
    }
}
