// Stand-in for WorkManager's WorkContinuationImpl: enqueues unique work under one name.
package E0;

import android.util.Log;

import java.util.List;

public final class u_2 implements Runnable {
    /** ExistingPeriodicWorkPolicy KEEP, as the app passes it. */
    public static final int KEEP = 2;

    public final z_2 workManager;
    public final String name;
    public final int policy;
    public final List<?> requests;

    public u_2(z_2 workManager, String name, int policy, List<?> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * enqueue: with KEEP, a name already enqueued keeps its first work and this does nothing;
     * otherwise the name is recorded and the requests' workers run on the work thread.
     */
    public final void J() {
        if (!workManager.uniqueNames.add(name) && policy == KEEP) {
            return;
        }
        workManager.executor.execute(this);
    }

    // A worker that fails is logged, as WorkManager does, and never reaches the caller.
    @Override
    public final void run() {
        for (Object request : requests) {
            D0.H_2 workRequest = (D0.H_2) request;
            try {
                androidx.work.Worker worker = (androidx.work.Worker) workRequest.workerClass
                        .getConstructor(android.content.Context.class, androidx.work.WorkerParameters.class)
                        .newInstance(workManager.context, new androidx.work.WorkerParameters());
                workManager.results.add(worker.doWork());
            } catch (Exception e) {
                Log.e("WorkManager", "Worker " + workRequest.workerClass.getName() + " failed", e);
            }
        }
    }
}
