// Stand-in for AndroidX ContextCompat (obfuscated name): colours.
package E;

import android.content.Context;

public final class h_2 {
    /** getColor */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
