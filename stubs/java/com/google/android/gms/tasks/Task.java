// Stand-in for Play services Task: a result or an exception that comes once, and the callbacks
// waiting for it. The producer may complete it before the caller adds its callback, so a flush
// runs on both sides and every callback runs once, on whichever flush finds the task complete.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Task {
    /** Callers add to this list directly and then call flushListeners(). */
    public final List<CompletionCallback> listeners = Collections.synchronizedList(new ArrayList<CompletionCallback>());

    public boolean complete;
    public Object result;
    public Exception exception;

    public final void setResult(Object value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        flushListeners();
    }

    public final void setException(Exception error) {
        synchronized (this) {
            exception = error;
            complete = true;
        }
        flushListeners();
    }

    public final synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result, or null when the task failed or is not complete yet. */
    public final synchronized Object getResult() {
        return result;
    }

    public final void flushListeners() {
        List<CompletionCallback> ready;
        synchronized (this) {
            if (!complete) {
                return;
            }
            // Taken out under the list's lock, so each callback is dispatched by one flush only.
            synchronized (listeners) {
                ready = new ArrayList<CompletionCallback>(listeners);
                listeners.clear();
            }
        }
        for (CompletionCallback callback : ready) {
            callback.dispatch(this);
        }
    }
}
