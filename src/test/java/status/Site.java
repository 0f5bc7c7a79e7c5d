/*
 * Drives and reads the status screen the way a person would. A row tap from a bare host activity
 * leaves a started intent, which is built into the real activity and given time, through Backend,
 * for its network answers to land. Views are then read from the window, and cached values straight
 * from the database. A synthetic drag on a view triggers a refresh.
 */
package status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import app.metering.MeteringDbHelper;
import in.belrelor.wesis_protect.MainActivity;
import listeners.ItemClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import support.Backend;

/** This package's helpers: open the status screen as the app does, read it, read IProtect.db, cut the network. */
final class Site {
    /** A list screen's row tap (ItemClickListener.openSite) starts MainActivity; this builds what it started. */
    static MainActivity openFromRow(String siteId, String siteName) throws Exception {
        // A bare Activity hosts the call, so the only start recorded on its shadow is the one
        // openSite makes.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing nulls mean the row sends only the L1 contact; the tests check that L2 and
        // L3 then come from the record.
        ItemClickListener.openSite(list, list.getSharedPreferences("WeSisPrefsFile", 0).edit(), siteId, siteName,
                "Ops Desk", "9800000001", null, null, null, null);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** Builds the activity an intent names (MainActivity from a row or an alarm screen) and lets its requests land. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent started) throws Exception {
        // The class is taken from the intent's component, so the same helper builds MainActivity,
        // LogsActivity or any activity an intent names. The cast is unchecked, so a wrong T fails
        // only where the result is used as T.
        Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible. await
        // then lets the requests sent during that lifecycle be delivered before the caller reads
        // views.
        T a = Robolectric.buildActivity(type, started).setup().get();
        Backend.await();
        return a;
    }

    static String text(Activity a, int id) {
        // The lookup searches the whole window, headers included; an unknown id throws
        // NullPointerException.
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        // isShown is true only when the view and every ancestor are visible and attached, so a
        // hidden parent layout makes this false.
        return a.getWindow().getDecorView().findViewById(id).isShown();
    }

    /** One column of a row of IProtect.db, or null when there is no row. */
    static String stored(String sql, String arg) {
        // The helper is opened at version 1. Try-with-resources closes the cursor, and only column
        // 0 of the first row is read.
        try (Cursor c = new MeteringDbHelper(RuntimeEnvironment.getApplication(), 1).getReadableDatabase()
                .rawQuery(sql, new String[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A finger's downward pull over the view, long enough to refresh. */
    static void pull(View v) {
        // All four events share the down time t, as the events of one gesture do; their event
        // times advance 50 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The drag starts at y 10 and ends at 400, a 390-pixel pull down the horizontal centre of
        // the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 400, 0));
    }
}
