// Stand-in for AndroidX ActivityCompat (obfuscated name).
package A0;

import android.app.Activity;

public final class c_2 {
    /** requestPermissions with request code 0 (LoginActivity.LOADER_ID) */
    public static void q(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
