// Stand-in for the datatransport runtime's Uploader: dead DalnoZaFetcherProvider.get() only.
package component;

import android.content.Context;

import java.util.concurrent.Executor;

public class Uploader {
    public Uploader(Context context, j1.ClientProvider backendRegistry, p1.ConfigProvider eventStore,
            o1.DataProvider workScheduler, Executor executor, q1.SessionProvider guard, cache.CacheStore clock,
            cache.CacheStore uptimeClock, storage.SettingsProvider clientHealthMetricsStore) {
    }
}
