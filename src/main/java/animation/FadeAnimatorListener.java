/*
 * Sets the final visibility of LogsActivity's list or loading view when a fade ends, so a view is
 * hidden or shown only after its animation has finished.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import in.belrelor.wesis_protect.Logs.LogsActivity;

/** End of LogsActivity's fades: mode 0 the list, mode 1 the loading view (as VisibilityAnimatorListener). */
public final class FadeAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final LogsActivity activity;
    public final boolean show;

    public FadeAnimatorListener(LogsActivity activity, boolean show, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A mode other than 0 or 1 does nothing.
        switch (mode) {
            case 0:
                // This is the inverse of mode 1: while show is true the loading view is up, so the
                // list is gone.
                activity.mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
                break;
            case 1:
                activity.mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
