// Stand-in for AndroidX CardView: a FrameLayout with a rounded card background and a small elevation.
// The card attributes (res-auto cardBackgroundColor, cardCornerRadius, cardElevation) are read when the resources declare them.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // An android:background from the layout wins over the card's own.
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(attr(context, attrs, "cardBackgroundColor", 0xFFFFFFFF, true));
            card.setCornerRadius(attr(context, attrs, "cardCornerRadius", (int) (4 * density), false));
            // AndroidX CardView always installs its own rounded background, replacing any
            // android:background; here that happens only when the layout sets none.
            setBackground(card);
        }
        if (getElevation() == 0) {
            setElevation(attr(context, attrs, "cardElevation", (int) (2 * density), false));
        }
    }

    /** The value of one res-auto attribute, looked up by name so that the stand-in does not depend on R. */
    private static int attr(Context context, AttributeSet attrs, String name, int fallback, boolean color) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0 || attrs == null) {
            return fallback;
        }
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
        int value = !values.hasValue(0) ? fallback : color ? values.getColor(0, fallback) : values.getDimensionPixelSize(0, fallback);
        values.recycle();
        return value;
    }
}
