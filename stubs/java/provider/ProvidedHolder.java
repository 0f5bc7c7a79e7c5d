// Stand-in for a Firebase components deferred provider: dead TaskRunnable kind 2 only.
package provider;

public class ProvidedHolder {
    public static final Object EMPTY = new Object();

    public Object delegate = EMPTY;
    public handler.Completer handler;
}
