/*
 * Animation listener that, at the end of an animation, sets visibility on LoginActivity's form or
 * progress view, or finishes a FastScroller show/hide animation. In modes 0 and 1, skipEnd holds
 * the target state: true hides the form and shows the progress view. In mode 2 it marks a
 * cancelled run. Android calls onAnimationEnd after onAnimationCancel, so that one end callback
 * does nothing and clears the flag.
 */
package app.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.FastScroller;

import in.belrelor.wesis_protect.LoginActivity;

/**
 * Mode 0 drives the login form, mode 1 the progress view, and mode 2 (set only by the scroller
 * constructor) drives the RecyclerView FastScroller.
 */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final Object target;
    public boolean skipEnd;

    public VisibilityAnimatorListener(LoginActivity activity, boolean endState, int mode) {
        this.mode = mode;
        this.target = activity;
        this.skipEnd = endState;
    }

    /**
     * skipEnd starts false here, so the first end callback does its work.
     */
    public VisibilityAnimatorListener(FastScroller scroller) {
        this.mode = 2;
        this.target = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 2:
                skipEnd = true;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                ((LoginActivity) target).loginForm.setVisibility(skipEnd ? View.GONE : View.VISIBLE);
                break;
            case 1:
                ((LoginActivity) target).progressView.setVisibility(skipEnd ? View.VISIBLE : View.GONE);
                break;
            default:
                if (skipEnd) {
                    skipEnd = false;
                    return;
                }
                FastScroller scroller = (FastScroller) target;
                // If the animator ended at 0, the animation state and the scroller state both
                // reset to 0. Otherwise the animation state becomes 2 and the RecyclerView is
                // invalidated so it redraws.
                if (((Float) scroller.mShowHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    scroller.mAnimationState = 0;
                    scroller.setState(0);
                    return;
                }
                scroller.mAnimationState = 2;
                scroller.mRecyclerView.invalidate();
                break;
        }
    }
}
