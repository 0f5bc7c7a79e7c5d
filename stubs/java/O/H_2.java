// Stand-in for AndroidX ViewCompat (obfuscated name).
package O;

import android.view.View;

public final class H_2 {
    /** setElevation */
    public static void s(View view, float elevation) {
        view.setElevation(elevation);
    }
}
