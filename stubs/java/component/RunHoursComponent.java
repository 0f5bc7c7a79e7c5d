// Stand-in for a Dagger-built runtime component: dead DalnoZaFetcherProvider.get() only.
package component;

import android.content.Context;

import java.util.concurrent.Executor;

public class RunHoursComponent {
    public RunHoursComponent(Context context, client.ClientProvider client, storage.ConfigProvider config,
            DataProvider data, Executor executor, session.SessionProvider session, cache.CacheStore primary,
            cache.CacheStore secondary, storage.SettingsProvider settings) {
    }
}
