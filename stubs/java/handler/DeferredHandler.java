// Stand-in for Firebase components' Deferred.DeferredHandler: dead TaskRunnable kind 2 only.
package handler;

public class DeferredHandler {
    /** Receives the source once it is provided. */
    public void handle(source.ValueSource provider) {
    }
}
