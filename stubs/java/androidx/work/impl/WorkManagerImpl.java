// Stand-in for WorkManager's WorkManagerImpl: one per process. It keeps the unique work names
// enqueued so far and runs workers, one at a time, on a background thread. The periodic scheduler
// itself is not rebuilt: each accepted request runs once.
package androidx.work.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManagerImpl {
    public static final WorkManagerImpl INSTANCE = new WorkManagerImpl();

    /** The application context workers get; set by FirebaseMessagingService when attached. */
    public volatile Context context;

    /** Unique work names enqueued so far (tests may read or clear it). */
    public final Set<String> uniqueNames = Collections.synchronizedSet(new HashSet<String>());

    /** The result (a ListenableWorker.Result) of each worker run, in order. */
    public final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());

    /** Workers run here; a test awaits them with executor.submit(() -> {}).get(). */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        // Workers run one at a time here, whereas the library's default executor runs several at
        // once.
        Thread thread = new Thread(runnable, "work-manager");
        thread.setDaemon(true);
        return thread;
    });

    /** Never null, since there is no initializer to forget. */
    public static WorkManagerImpl getInstance() {
        return INSTANCE;
    }
}
