// Stand-in for the RecyclerView fast-scroller (compile only): VisibilityAnimatorListener's mode 2
// drives it, and nothing builds that mode.
package o0;

import android.animation.ValueAnimator;
import android.view.View;

public class k_2 {
    public ValueAnimator z;
    public int A;
    public View s;

    public void i(int state) {
    }
}
