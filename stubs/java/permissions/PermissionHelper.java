// Stand-in for AndroidX ContextCompat/ActivityCompat permission calls under a readable name.
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public final class PermissionHelper {
    public static int checkContactsPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CONTACTS);
    }

    public static int checkCallPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.CALL_PHONE);
    }

    public static boolean shouldExplainCallPermission(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
    }

    public static boolean shouldExplainContactsPermission(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
    }

    // Request code 0 is LoginActivity.LOADER_ID, which its onRequestPermissionsResult filters on.
    public static void requestCallPermission(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }

    public static void requestContactsPermission(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
