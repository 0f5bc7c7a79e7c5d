// Stand-in for HandlerCompat: dead DefaultTaskExecutor only.
package H0;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
