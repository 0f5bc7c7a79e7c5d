// Stand-in for Material Snackbar (obfuscated name): the class every bar is made as.
package v2;

import android.view.View;

public class j_2 extends widgets.ScreenController {
    public j_2(View anchor, CharSequence message, int duration) {
        super(anchor, message, duration);
    }

    /** make */
    public static j_2 f(View anchor, CharSequence message, int duration) {
        return new j_2(anchor, message, duration);
    }

    /** setAction */
    public j_2 g(CharSequence label, View.OnClickListener listener) {
        setAction(label, listener);
        return this;
    }

    /** show */
    public void h() {
        show();
    }
}
