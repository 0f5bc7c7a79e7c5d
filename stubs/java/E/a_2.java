// Stand-in for AndroidX ContextCompat (obfuscated name): drawables.
package E;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    /** getDrawable */
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
