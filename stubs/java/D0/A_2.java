// Stand-in for WorkManager's Logger: warnings go to the Android log.
package D0;

import android.util.Log;

public final class A_2 {
    public static final A_2 INSTANCE = new A_2();

    public static A_2 e() {
        return INSTANCE;
    }

    public final void h(String tag, String message) {
        Log.w(tag, message);
    }
}
