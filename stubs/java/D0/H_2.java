// Stand-in for WorkManager's built WorkRequest: worker class and spec.
package D0;

public final class H_2 {
    public final Class<?> workerClass;
    public final Object spec;

    public H_2(Class<?> workerClass, Object spec) {
        this.workerClass = workerClass;
        this.spec = spec;
    }
}
