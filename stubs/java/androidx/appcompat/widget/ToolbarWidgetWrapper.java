// Stand-in for AndroidX ToolbarWidgetWrapper: the action bar's view of its Toolbar; applies the display options.
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;

public class ToolbarWidgetWrapper {
    public Toolbar mToolbar;
    /** The ActionBar.DISPLAY_* bits; DISPLAY_SHOW_HOME has no effect here. */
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
        // Added to the toolbar even while SHOW_CUSTOM is off, and hidden by apply; the AndroidX
        // wrapper adds the view only while that bit is set.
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
        mToolbar.setNavigationIcon((options & ActionBar.DISPLAY_HOME_AS_UP) == 0 ? null : mNavIcon != null ? mNavIcon : mDefaultNavigationIcon);
        mToolbar.setTitle((options & ActionBar.DISPLAY_SHOW_TITLE) == 0 ? null : mTitle);
        if (mCustomView != null) {
            mCustomView.setVisibility((options & ActionBar.DISPLAY_SHOW_CUSTOM) == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
