// Stand-in for AndroidX ActionBar (WindowDecorActionBar) under a readable name; the real object is an f.N_2.
package host;

import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public abstract class AppDelegate extends ActionBarController {
    /** The ToolbarWidgetWrapper. */
    public Object toolbarWrapper;
    /** Written by the app; the display options, not this flag, drive the bar. */
    public boolean homeAsUpSet;
    public ActionBarContainer containerView;

    public void setTitle(CharSequence title) {
        ((ToolbarWidgetWrapper) toolbarWrapper).setTitle(title);
    }

    @Override
    public void updateVisibility(boolean animate) {
        containerView.setVisibility(hiddenByApp ? View.GONE : View.VISIBLE);
    }
}
