// Stand-in for WorkManager's WorkRequest.Builder: the worker class and its spec.
package D0;

public abstract class K_2 {
    public final Class<?> workerClass;
    /** The spec (an M0.o_2) the caller fills in before build. */
    public Object b;

    public K_2(Class<?> workerClass) {
        this.workerClass = workerClass;
    }

    /** build */
    public final Object b() {
        return new H_2(workerClass, b);
    }
}
