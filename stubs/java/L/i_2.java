// Stand-in for AndroidX AlertDialog.Builder (obfuscated name); the caller fills the f.f_2 params, then a() builds.
package L;

import android.app.AlertDialog;
import android.content.Context;

import f.f_2;

public class i_2 {
    /** The f.f_2 params. */
    public Object r;

    public i_2(Context context) {
        r = new f_2(context);
    }

    /** create */
    public AlertDialog a() {
        f_2 p = (f_2) r;
        return new AlertDialog.Builder(p.a)
                .setIcon(p.c)
                .setTitle(p.e)
                .setMessage(p.g)
                .setPositiveButton(p.h, p.i)
                .setNegativeButton(p.j, p.k)
                .create();
    }
}
