/*
 * Loads cached rows from a screen's SQLite helper in the background and posts them to the UI
 * thread. Kind 17 reads the newest home_data row into an int array in HomeCountsListener.COLUMNS
 * order and shows it unless fresh counts already arrived. Any other kind reads mains_alarms into
 * AlarmItems, one per site, for an AlarmListUpdater. hoursSince gives each alarm's age.
 */
package tasks;

import android.database.Cursor;

import app.alarm.report.AlarmItem;
import app.alarm.report.AlarmListUpdater;

import common.HomeCountsListener;

import in.belrelor.wesis_protect.LiveReport.mainsActivity;
import in.belrelor.wesis_protect.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows a screen's cached rows while its request is out. It reads the database, so it runs on
 * the owner's background executor and posts the views' update to the UI thread.
 * Kind 17: HomeFragment's newest home_data row. Kind 15: mainsActivity's mains_alarms.
 */
public final class UiRefreshTask implements Runnable {
    public final int kind;
    public final Object owner;

    public UiRefreshTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Hours from epoch seconds until now, "%.2f", or "N/A" for other text. */
    public static String hoursSince(String epochSeconds) {
        try {
            return String.format("%.2f", (System.currentTimeMillis() - Long.parseLong(epochSeconds) * 1000L) / 3600000.0);
        } catch (Exception e) {
            return "N/A";
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                HomeFragment fragment = (HomeFragment) owner;
                Cursor cursor = fragment.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM home_data ORDER BY id DESC LIMIT 1", null);
                int[] cached = null;
                if (cursor.moveToFirst()) {
                    // Each column is read by its name in COLUMNS, so the array lines up with what
                    // showCounters expects.
                    cached = new int[HomeCountsListener.COLUMNS.length];
                    for (int i = 0; i < cached.length; i++) {
                        cached[i] = cursor.getInt(cursor.getColumnIndex(HomeCountsListener.COLUMNS[i]));
                    }
                }
                cursor.close();
                // Copied to a final local so the lambda can capture it.
                final int[] counters = cached;
                // Nothing cached yet (first login): the views keep their layout text. The request runs on
                // its own thread, so its answer may reach the views first: then the cached row is older.
                if (counters != null && fragment.isAdded()) {
                    fragment.getActivity().runOnUiThread(() -> {
                        // This check runs on the UI thread. A tag already set on the total view
                        // there keeps the older cached counts from overwriting it.
                        if (fragment.totalCountText.getTag() == null) HomeCountsListener.showCounters(fragment, counters);
                    });
                }
                return;
            }
            default: {
                mainsActivity activity = (mainsActivity) owner;
                ArrayList items = new ArrayList();
                Cursor cursor = activity.databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM mains_alarms", null);
                // The table may hold a site more than once; the first row wins, as on the other
                // report screens.
                HashSet<String> seen = new HashSet<>();
                while (cursor.moveToNext()) {
                    String siteId = cursor.getString(cursor.getColumnIndex("site_id"));
                    // HashSet.add returns false for an id already seen, which skips the later row.
                    if (!seen.add(siteId)) continue;
                    String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    // seen.size() after the add numbers the items 1, 2, 3 in the order their sites
                    // first appear.
                    AlarmItem item = new AlarmItem(seen.size(), siteId, cursor.getString(cursor.getColumnIndex("site_name")), timestamp,
                            cursor.getString(cursor.getColumnIndex("l1name")), cursor.getString(cursor.getColumnIndex("l2name")), cursor.getString(cursor.getColumnIndex("l3name")),
                            cursor.getString(cursor.getColumnIndex("l1num")), cursor.getString(cursor.getColumnIndex("l2num")), cursor.getString(cursor.getColumnIndex("l3num")));
                    item.duration = hoursSince(timestamp);
                    items.add(item);
                }
                cursor.close();
                // The whole list is built off the UI thread and only then handed over, with kind 0
                // for AlarmListUpdater.
                activity.runOnUiThread(new AlarmListUpdater(activity, items, 0));
            }
        }
    }
}
