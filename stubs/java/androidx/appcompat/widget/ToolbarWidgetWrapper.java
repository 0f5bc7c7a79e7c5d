// Stand-in for AndroidX ToolbarWidgetWrapper: the action bar's view of its Toolbar; applies the display options.
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ToolbarWidgetWrapper {
    public Toolbar mToolbar;
    /** Bits: 2 SHOW_HOME (no effect here), 4 HOME_AS_UP, 8 SHOW_TITLE, 16 SHOW_CUSTOM. */
    public int mDisplayOpts;
    /** The custom view, shown while SHOW_CUSTOM is on. */
    public View mCustomView;
    /** The up icon the app chose; null means mDefaultNavigationIcon. */
    public Drawable mNavIcon;
    /** The theme's homeAsUpIndicator. */
    public Drawable mDefaultNavigationIcon;
    /** The title, kept while SHOW_TITLE is off. */
    public CharSequence mTitle;

    public ToolbarWidgetWrapper(Toolbar toolbar, Drawable defaultNavigationIcon) {
        mToolbar = toolbar;
        mDefaultNavigationIcon = defaultNavigationIcon;
    }

    public void setCustomView(View view) {
        if (mCustomView != null) {
            mToolbar.removeView(mCustomView);
        }
        mCustomView = view;
        mToolbar.addView(view);
        apply();
    }

    public void setDisplayOptions(int options) {
        mDisplayOpts = options;
        apply();
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        apply();
    }

    public final void apply() {
        int options = mDisplayOpts;
        mToolbar.setNavigationIcon((options & 4) == 0 ? null : mNavIcon != null ? mNavIcon : mDefaultNavigationIcon);
        mToolbar.setTitle((options & 8) == 0 ? null : mTitle);
        if (mCustomView != null) {
            mCustomView.setVisibility((options & 16) == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
