/*
 * Puts the app into the states and inputs a person would: a signed-in session written to shared
 * preferences, a tap sent as real touch events through the window's root, and the visible texts
 * gathered from a view tree in layout order. Because the tap goes through touch dispatch rather
 * than performClick, the framework's own touch handling decides which view reacts.
 */
package support;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What a person does and sees in tests: a stored session, a finger's tap, the texts on screen. */
public final class Ui {

    /** The session that a sign-in stores, for tests that start behind the login screen. */
    public static void session(String id, String password, String name, String siteId) {
        // commit rather than apply, so the values are stored before the next activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedInStatus", true).putString("loggedInPhoneNo", id).putString("loggedInPassword", password)
                .putString("loggedInName", name).putString("loggedInSiteId", siteId).commit();
    }

    /** A real touch, down and up at the middle of the view, sent through its window as a finger would. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // x is the centre of the view, while y is at most 5 px below its top: a 100-px row gets 5
        // and a 6-px view gets 3.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + Math.min(v.getHeight() / 2f, 5f);
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root lets the hierarchy route the events by window coordinates, as
        // it would for a finger.
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of every shown TextView under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden views and empty texts are left out, so indices into the result count only
        // visible, non-empty texts.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // Children are visited depth first in index order, after the group's own text.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
