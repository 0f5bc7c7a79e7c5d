// Stand-in for AndroidX WindowDecorActionBar (obfuscated name): the one action bar of a CompatActivity.
package f;

import android.content.Context;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class N_2 extends compat.ActionBarImpl {
    /** = toolbarWrapper */
    public Object e_3;
    /** = containerView */
    public ActionBarContainer d;
    /** = homeAsUpSet */
    public boolean h;

    public N_2(ActionBarContainer container, ToolbarWidgetWrapper wrapper) {
        e_3 = wrapper;
        toolbarWrapper = wrapper;
        d = container;
        containerView = container;
    }

    /** The toolbar's themed context. */
    public Context Z() {
        return ((ToolbarWidgetWrapper) e_3).mToolbar.getContext();
    }

    /** setTitle */
    public void c0(CharSequence title) {
        setTitle(title);
    }
}
