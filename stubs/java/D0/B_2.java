// Stand-in for WorkManager's PeriodicWorkRequest.Builder.
package D0;

public final class B_2 extends K_2 {
    /** The int picks the builder kind in the merged library class; only the periodic one exists here. */
    public B_2(int kind, Class<?> workerClass) {
        super(workerClass);
        this.b = new M0.o_2();
    }
}
