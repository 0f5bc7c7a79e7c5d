/*
 * Holds the two resources ArchTaskExecutor relies on. The first is a disk pool of four threads,
 * made on construction. The second is a main-thread handler that starts null and is filled once,
 * under lock, by ArchTaskExecutor using createHandler.
 */
package app.threading;

import androidx.arch.core.executor.TaskExecutor;
import androidx.core.os.HandlerCompat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutor{
    public final ExecutorService diskIO;
    /**
     * Left null here; ArchTaskExecutor writes it inside the lock and reads it outside, and
     * volatile keeps that write visible to other threads.
     */
    public volatile Handler mainHandler;

    public final Object lock = new Object();

    public DefaultTaskExecutor() {
        // A fixed pool of four threads. Extra tasks wait in its queue.
        this.diskIO = Executors.newFixedThreadPool(4, new DiskIoThreadFactory());
    }

    /**
     * API 28 and later use HandlerCompat. Below that, the hidden three-argument Handler
     * constructor is tried by reflection. Any reflection failure falls back to a plain Handler on
     * the same looper.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        }
        Handler newHandler;
        try {
            newHandler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            // fall back to a plain handler
            newHandler = new Handler(looper);
        } catch (InvocationTargetException e) {
            // A constructor that throws gets the same plain-handler fallback, so no reflection
            // exception ever leaves createHandler.
            newHandler = new Handler(looper);
        }
        return newHandler;
    }
}
