/*
 * Turns touches on a RecyclerView into row taps and holds the static helpers that open
 * MainActivity for a chosen site. onInterceptTouchEvent feeds every touch to a GestureDetector.
 * Only when the detector reports a completed single tap, with a row under the finger, does it call
 * the screen's OnItemClick. openItem unpacks a report row for openSite, which saves the site id in
 * preferences before starting MainActivity.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.MainActivity;

/**
 * Row taps of the report lists and the Dashboard site list: a single tap on a row calls the
 * screen's callback with the row's adapter position. The callback opens that site's status.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Implemented by each list's owner. Position is the adapter position, which is
     * RecyclerView.NO_POSITION for a row that is being removed.
     */
    public interface OnItemClick {
        void onItemClick(View row, int position);
    }

    public final OnItemClick callback;
    public final GestureDetector detector;

    public ItemClickListener(Context context, OnItemClick callback) {
        this.callback = callback;
        // Only a completed tap counts, so scrolling the list opens nothing.
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The row is looked up before the detector runs. A tap in empty space below the last row
        // therefore finds null and calls nothing.
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (detector.onTouchEvent(e) && row != null) {
            callback.onItemClick(row, rv.getChildAdapterPosition(row));
        }
        // The rows still get the touch.
        return false;
    }

    /**
     * Opens MainActivity for a site. MainActivity takes the site itself from loggedInSiteId and
     * only the name and the three contacts from the extras.
     */
    public static void openSite(Activity from, SharedPreferences.Editor editor, String siteId, String siteName, String l1Name, String l1No, String l2Name, String l2No, String l3Name, String l3No) {
        // apply writes to disk later, but the in-memory preferences change at once. MainActivity,
        // reading loggedInSiteId after it starts, sees the new id.
        editor.putString("loggedInSiteId", siteId).apply();
        from.startActivity(new Intent(from, MainActivity.class)
                .putExtra("L1NAME", l1Name).putExtra("L1NO", l1No)
                .putExtra("L2NAME", l2Name).putExtra("L2NO", l2No)
                .putExtra("L3NAME", l3Name).putExtra("L3NO", l3No)
                .putExtra("SITE_NAME", siteName));
    }

    /** openSite for a report row. */
    public static void openItem(Activity from, SharedPreferences.Editor editor, AlarmItem item) {
        openSite(from, editor, item.siteId, item.siteName, item.l1Name, item.l1Number, item.l2Name, item.l2Number, item.l3Name, item.l3Number);
    }
}
