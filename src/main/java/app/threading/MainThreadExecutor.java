package app.threading;

import M0.BaseUrlProvider;

import android.os.Looper;

public final class MainThreadExecutor extends BaseUrlProvider {
    /**
     * volatile so the unlocked fast path in getInstance sees a fully built instance.
     */
    public static volatile MainThreadExecutor instance;

    public static final l0.IndexedExecutor ioExecutor = new l0.IndexedExecutor(1);

    public final AppExecutors executors;

    public MainThreadExecutor() {
        AppExecutors executors;
        executors = new AppExecutors();
        this.executors = executors;
    }

    /**
     * The handler is created lazily. The second null check inside the lock keeps two racing
     * threads from each creating one.
     */
    public final void post(Runnable r) {
        AppExecutors executors = this.executors;
        if (executors.mainHandler == null) {
            Object lock;
            lock = executors.lock;
            synchronized(lock) {
                if (executors.mainHandler == null) {
                    executors.mainHandler = AppExecutors.createHandler(Looper.getMainLooper());
                }
            }
        }

        // The runnable is always queued on the main looper, never run inline, even when called
        // from the main thread.
        executors.mainHandler.post(r);
    }

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
            MainThreadExecutor result = instance;
            return result;
        }
    }
}
