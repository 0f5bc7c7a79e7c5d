// Stand-in for WorkManager's WorkContinuationImpl: enqueues unique work under one name.
package androidx.work.impl;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

public final class WorkContinuationImpl implements Runnable {
    /** ExistingPeriodicWorkPolicy KEEP, as the app passes it. */
    public static final int KEEP = 2;

    public final WorkManagerImpl workManager;
    public final String name;
    public final int policy;
    public final List<?> requests;

    public WorkContinuationImpl(WorkManagerImpl workManager, String name, int policy, List<?> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * With KEEP, a name already enqueued keeps its first work and this does nothing;
     * otherwise the name is recorded and the requests' workers run on the work thread.
     */
    public final void enqueue() {
        if (!workManager.uniqueNames.add(name) && policy == KEEP) {
            return;
        }
        // Other policies run the requests again without cancelling earlier work, where the
        // library's REPLACE cancels it first.
        workManager.executor.execute(this);
    }

    // A worker that fails is logged, as WorkManager does, and never reaches the caller.
    @Override
    public final void run() {
        for (Object request : requests) {
            WorkRequest workRequest = (WorkRequest) request;
            try {
                Worker worker = (Worker) workRequest.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(workManager.context, new WorkerParameters());
                workManager.results.add(worker.doWork());
            } catch (Exception e) {
                Log.e("WorkManager", "Worker " + workRequest.workerClass.getName() + " failed", e);
            }
        }
    }
}
