// Stand-in for AndroidX AlertController.AlertParams (obfuscated name), read by L.i_2.a().
package f;

import android.content.Context;
import android.content.DialogInterface;

public class f_2 {
    public Context a;
    /** icon */
    public int c;
    /** title */
    public CharSequence e;
    /** message */
    public CharSequence g;
    /** positive text and listener */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** negative text and listener */
    public CharSequence j;
    public DialogInterface.OnClickListener k;

    public f_2(Context context) {
        a = context;
    }
}
