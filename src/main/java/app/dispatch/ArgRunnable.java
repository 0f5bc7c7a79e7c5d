/*
 * Wraps a target and an int so a single Runnable can run one of two jobs: reporting a font load
 * failure with the int as its reason, or settling a side sheet's view toward the int.
 */
package app.dispatch;

import android.view.View;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Runs one of two small tasks with an int argument, selected by its kind. */
public final class ArgRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final int value;

  /**
   * Arguments come value first, then kind, then target.
   */
  public ArgRunnable(int value, int kind, Object target) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ((FontCallback) this.target).onFontRetrievalFailed(value);
        return;
      default:
        {
          SideSheetBehavior behavior = (SideSheetBehavior) this.target;
          View view = behavior.viewRef.get();
          // The view may be gone, and then nothing settles.
          if (view != null) {
            behavior.startSettling(view, this.value, false);
          }
          return;
        }
    }
  }
}
