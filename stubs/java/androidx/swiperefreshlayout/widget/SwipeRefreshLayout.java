// Stand-in for AndroidX SwipeRefreshLayout: a FrameLayout around its content that shows a spinner while refreshing
// and calls its listener after a downward pull while the content is at its top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener listener;
    public boolean refreshing;
    /** Made on the first setRefreshing(true). */
    public ProgressBar spinner;
    /** Where the current gesture went down, and whether it is a pull. */
    public float downY;
    public boolean pulling;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && spinner == null) {
            spinner = new ProgressBar(getContext());
            // A white disc behind the arc, as the library draws it
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(0xFFFFFFFF);
            spinner.setBackground(disc);
            spinner.setElevation(dp(4));
            spinner.setPadding(dp(8), dp(8), dp(8), dp(8));
            int size = dp(40);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = dp(16);
            addView(spinner, params);
        }
        if (spinner != null) {
            spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            if (refreshing) {
                spinner.bringToFront();
            }
        }
    }

    /** The pull starts a refresh like a user's: the spinner shows, then the listener runs. */
    public final void startRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** True while the content can still scroll up, i.e. it is not at its top. */
    public final boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) {
                return canScrollUp(child);
            }
        }
        return false;
    }

    // A parent that cannot scroll may hold a list that can (a layout around a RecyclerView).
    private static boolean canScrollUp(View view) {
        // The library asks only its target child; this also searches that child's visible
        // descendants.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        // Keep the gesture when no child took it, so a pull over empty space still refreshes.
        return true;
    }

    /** Follows one gesture; true once it is a pull. A release after a pull of 64 dp or more refreshes. */
    public final boolean track(MotionEvent event) {
        // No isEnabled check here; the library ignores touches while the layout is disabled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && !contentCanScrollUp()) {
                    // Nothing moves while pulling here; the library drags its spinner down with
                    // the finger.
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && event.getY() - downY >= dp(64)) {
                    pulling = false;
                    startRefresh();
                    return true;
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
