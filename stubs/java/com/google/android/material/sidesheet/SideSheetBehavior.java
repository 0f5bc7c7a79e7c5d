// Stand-in for Material's SideSheetBehavior: only dead ArgRunnable code names it.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> viewRef = new WeakReference<View>(null);

    public void startSettling(View child, int state, boolean isReleasingView) {
    }
}
