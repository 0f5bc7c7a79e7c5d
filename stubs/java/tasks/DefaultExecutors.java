// Stand-in for Play services TaskExecutors: DEFAULT runs callbacks on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import executors.CallbackExecutor;

public final class DefaultExecutors implements CallbackExecutor {
    public static final CallbackExecutor DEFAULT = new DefaultExecutors();

    // Always posted, never run inline, even from the main thread; a Handler is made per call so it
    // binds to the main looper current at that moment.
    @Override
    public final void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
