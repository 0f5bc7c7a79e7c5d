// Stand-in for AndroidX ToolbarWidgetWrapper (the action bar's view of its Toolbar); the real object is an m.k1_2.
package widget;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarWrapper {
    /** Bits: 2 SHOW_HOME (no effect here), 4 HOME_AS_UP, 8 SHOW_TITLE, 16 SHOW_CUSTOM. */
    public int displayOptions;
    public Toolbar toolbar;
    /** The up icon the app chose; null means defaultNavigationIcon. */
    public Drawable navigationIcon;
    /** The theme's homeAsUpIndicator. */
    public Drawable defaultNavigationIcon;
    /** The title, kept while SHOW_TITLE is off. */
    public CharSequence title;

    public abstract void setDisplayOptions(int options);

    public abstract void setTitle(CharSequence title);
}
