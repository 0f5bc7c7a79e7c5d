// Stand-in for AndroidX ActionBar, as its one implementation WindowDecorActionBar: the bar of an AppCompatActivity.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class ActionBar {
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_HOME_AS_UP = 4;
    public static final int DISPLAY_SHOW_TITLE = 8;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    /** The ToolbarWidgetWrapper. */
    public Object mDecorToolbar;
    public ActionBarContainer mContainerView;
    /** Written by the app; the display options, not this flag, drive the bar. */
    public boolean mDisplayHomeAsUpSet;
    /** Set by the app before updateVisibility to hide the bar. */
    public boolean mHiddenByApp;

    public ActionBar(ActionBarContainer container, ToolbarWidgetWrapper wrapper) {
        mDecorToolbar = wrapper;
        mContainerView = container;
    }

    /** The toolbar's themed context. */
    public Context getThemedContext() {
        return ((ToolbarWidgetWrapper) mDecorToolbar).mToolbar.getContext();
    }

    public void setTitle(CharSequence title) {
        ((ToolbarWidgetWrapper) mDecorToolbar).setTitle(title);
    }

    /** Shows the bar iff !mHiddenByApp; the argument (fromSystem) is ignored. */
    public void updateVisibility(boolean fromSystem) {
        // Sets the visibility at once; WindowDecorActionBar also weighs hiding by the system and
        // can animate the change.
        mContainerView.setVisibility(mHiddenByApp ? View.GONE : View.VISIBLE);
    }
}
