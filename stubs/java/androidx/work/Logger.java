// Stand-in for WorkManager's Logger: warnings go to the Android log.
package androidx.work;

import android.util.Log;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public final void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
