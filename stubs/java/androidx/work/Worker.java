// Stand-in for WorkManager's Worker: doWork() is called once on the work thread by WorkContinuationImpl.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public final Context context;
    public final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context;
    }

    public abstract ListenableWorker.Result doWork();
}
