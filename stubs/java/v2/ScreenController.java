// Stand-in for Material Snackbar under a readable name (make/show); objects are made as v2.j_2.
package v2;

import android.view.View;

public class ScreenController extends h_2 {
    public ScreenController(View anchor, CharSequence message, int duration) {
        super(anchor, message, duration);
    }

    public static ScreenController make(View anchor, CharSequence message, int duration) {
        return new j_2(anchor, message, duration);
    }

    public void show() {
        showBar();
    }
}
