// Stand-in for a Firebase components Provider: dead TaskRunnable kinds 2-3 only.
package source;

public interface ValueSource {
    Object get();
}
