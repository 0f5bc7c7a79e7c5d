// Stand-in for AndroidX ToolbarWidgetWrapper (obfuscated name): applies the display options to the Toolbar.
package m;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class k1_2 extends toolbar.ToolbarWrapper {
    /** = toolbar */
    public Toolbar a;
    /** = displayOptions */
    public int b;
    /** The custom view, shown while SHOW_CUSTOM is on. */
    public View c;

    public k1_2(Toolbar toolbar, Drawable defaultNavigationIcon) {
        a = toolbar;
        this.toolbar = toolbar;
        this.defaultNavigationIcon = defaultNavigationIcon;
    }

    /** setDisplayOptions */
    public void b(int options) {
        setDisplayOptions(options);
    }

    /** setCustomView */
    public void a(View view) {
        if (c != null) {
            a.removeView(c);
        }
        c = view;
        a.addView(view);
        apply();
    }

    @Override
    public void setDisplayOptions(int options) {
        b = options;
        displayOptions = options;
        apply();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        apply();
    }

    public final void apply() {
        int options = displayOptions;
        a.setNavigationIcon((options & 4) == 0 ? null : navigationIcon != null ? navigationIcon : defaultNavigationIcon);
        a.setTitle((options & 8) == 0 ? null : title);
        if (c != null) {
            c.setVisibility((options & 16) == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
