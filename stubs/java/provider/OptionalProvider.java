// Stand-in for Firebase components' OptionalProvider (a deferred provider): dead TaskRunnable kind 2 only.
package provider;

public class OptionalProvider {
    public static final Object EMPTY = new Object();

    public Object delegate = EMPTY;
    public handler.DeferredHandler handler;
}
