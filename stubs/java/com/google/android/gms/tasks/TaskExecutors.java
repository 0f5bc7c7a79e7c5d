// Stand-in for Play services TaskExecutors: MAIN_THREAD runs callbacks on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors implements Executor {
    public static final Executor MAIN_THREAD = new TaskExecutors();

    // Always posted, never run inline, even from the main thread; a Handler is made per call so it
    // binds to the main looper current at that moment.
    @Override
    public final void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
