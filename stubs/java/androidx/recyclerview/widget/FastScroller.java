// Stand-in for the RecyclerView fast-scroller (compile only): VisibilityAnimatorListener's mode 2
// drives it, and nothing builds that mode.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class FastScroller {
    public ValueAnimator mShowHideAnimator;
    public int mAnimationState;
    public RecyclerView mRecyclerView;

    /**
     * Empty; the library stores and acts on the state.
     */
    public void setState(int state) {
    }
}
