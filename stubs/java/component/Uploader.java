// Stand-in for the datatransport runtime's Uploader: dead DalnoZaFetcherProvider.get() only.
package component;

import android.content.Context;

import java.util.concurrent.Executor;

public class Uploader {
    public Uploader(Context context, j1.BackendRegistry backendRegistry, p1.EventStore eventStore,
            o1.WorkScheduler workScheduler, Executor executor, q1.SynchronizationGuard guard, cache.Clock clock,
            cache.Clock uptimeClock, storage.ClientHealthMetricsStore clientHealthMetricsStore) {
    }
}
