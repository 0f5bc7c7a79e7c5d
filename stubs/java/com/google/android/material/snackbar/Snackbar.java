// Stand-in for Material Snackbar: the class every bar is made as.
package com.google.android.material.snackbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.alarm.report.ActionClickListener;

public class Snackbar extends BaseTransientBottomBar {
    public Snackbar(View anchor, CharSequence message, int duration) {
        super(anchor, message, duration);
    }

    public static Snackbar make(View anchor, CharSequence message, int duration) {
        return new Snackbar(anchor, message, duration);
    }

    /** Adds the action button: a tap runs the listener, then dismisses the bar (the app's ActionClickListener kind 2). */
    public Snackbar setAction(CharSequence label, View.OnClickListener listener) {
        if (action == null) {
            action = new Button(context);
            action.setBackground(null);
            action.setTextColor(0xFFFFC107);
            bar.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        action.setText(label);
        action.setOnClickListener(new ActionClickListener(this, 2, listener));
        return this;
    }
}
