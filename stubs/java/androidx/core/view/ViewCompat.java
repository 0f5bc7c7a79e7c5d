// Stand-in for AndroidX ViewCompat.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
