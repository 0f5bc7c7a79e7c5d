// Stand-in for WorkManager's Worker: doWork() is called once on the work thread by E0.u_2.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    public final Context context;
    public final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public abstract D0.x_2 doWork();
}
