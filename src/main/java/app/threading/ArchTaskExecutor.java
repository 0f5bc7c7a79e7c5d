/*
 * Process-wide singleton that posts work to the main thread. getInstance builds the one instance
 * on first use, and postToMainThread creates the main-looper handler of its DefaultTaskExecutor on
 * the first call, then queues each runnable through it.
 */
package app.threading;

import androidx.arch.core.executor.TaskExecutor;

import android.os.Looper;

public final class ArchTaskExecutor extends TaskExecutor {
    /**
     * volatile so the unlocked fast path in getInstance sees a fully built instance.
     */
    public static volatile ArchTaskExecutor instance;

    /**
     * Static, so it is built when the class loads and is shared no matter which instance
     * getInstance returns.
     */
    public static final l0.IndexedExecutor ioExecutor = new l0.IndexedExecutor(1);

    public final DefaultTaskExecutor defaultExecutor;

    public ArchTaskExecutor() {
        this.defaultExecutor = new DefaultTaskExecutor();
    }

    /**
     * The handler is created lazily. The second null check inside the lock keeps two racing
     * threads from each creating one.
     */
    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor executor = this.defaultExecutor;
        if (executor.mainHandler == null) {
            synchronized(executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }

        // The runnable is always queued on the main looper, never run inline, even when called
        // from the main thread.
        executor.mainHandler.post(runnable);
    }

    public static ArchTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // Class-level lock: two first callers cannot both construct an instance, and the re-check
        // sees an instance built by whichever thread got the lock first.
        synchronized (ArchTaskExecutor.class) {
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
            return instance;
        }
    }
}
