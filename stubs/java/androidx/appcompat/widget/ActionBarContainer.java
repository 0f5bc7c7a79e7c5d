// Stand-in for AndroidX appcompat ActionBarContainer: the frame that holds the action bar's Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    public ActionBarContainer(Context context) {
        super(context);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryBackground(Drawable background) {
        setBackground(background);
    }
}
