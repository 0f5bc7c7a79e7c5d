// Stand-in for Material BaseTransientBottomBar: a bar with a text and an optional action button,
// laid over the bottom of the anchor's android.R.id.content. Objects are always made as Snackbar.
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseTransientBottomBar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public Context context;
    /** The content view the bar is shown in. */
    public ViewGroup parent;
    public LinearLayout bar;
    public TextView text;
    public Button action;
    /** -2 indefinite, -1 short, 0 long, or milliseconds. */
    public int duration;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The bar on screen: as with the library, a new bar replaces it. */
    public static BaseTransientBottomBar shown;

    public BaseTransientBottomBar(View anchor, CharSequence message, int duration) {
        this.duration = duration;
        // The anchor's android.R.id.content; outside a window, the top of its tree.
        View view = anchor;
        parent = (ViewGroup) (anchor instanceof ViewGroup ? anchor : anchor.getParent());
        while (view != null && view.getId() != android.R.id.content) {
            if (view instanceof ViewGroup) {
                parent = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view != null) {
            parent = (ViewGroup) view;
        }
        context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (16 * density), (int) (6 * density), (int) (8 * density), (int) (6 * density));
        bar.setElevation(6 * density);
        bar.setClickable(true);
        text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public Context getContext() {
        return context;
    }

    /** Takes the bar away; the event (1 = action tapped) changes nothing here. */
    public void dispatchDismiss(int event) {
        handler.removeCallbacksAndMessages(null);
        if (shown == this) {
            shown = null;
        }
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }

    /** Shows the bar; unless indefinite, it goes after 1500 ms (-1), 2750 ms (0) or the given milliseconds. */
    public void show() {
        if (shown != null && shown != this) {
            shown.dispatchDismiss(4);
        }
        shown = this;
        if (bar.getParent() == null) {
            parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        handler.removeCallbacksAndMessages(null);
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(new DismissTask(this), duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    /** Takes the bar away when its time is up (event 2, timeout). */
    public static final class DismissTask implements Runnable {
        public final BaseTransientBottomBar bar;

        public DismissTask(BaseTransientBottomBar bar) {
            this.bar = bar;
        }

        @Override
        public final void run() {
            bar.dispatchDismiss(2);
        }
    }
}
