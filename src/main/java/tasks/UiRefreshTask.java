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
                Cursor c = fragment.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM home_data ORDER BY id DESC LIMIT 1", null);
                int[] v = null;
                if (c.moveToFirst()) {
                    v = new int[HomeCountsListener.COLUMNS.length];
                    for (int i = 0; i < v.length; i++) {
                        v[i] = c.getInt(c.getColumnIndex(HomeCountsListener.COLUMNS[i]));
                    }
                }
                c.close();
                final int[] counters = v;
                // Nothing cached yet (first login): the views keep their layout text. The request runs on
                // its own thread, so its answer may reach the views first: then the cached row is older.
                if (counters != null && fragment.isAdded()) {
                    fragment.getActivity().runOnUiThread(() -> {
                        if (fragment.totalCountText.getTag() == null) HomeCountsListener.showCounters(fragment, counters);
                    });
                }
                return;
            }
            default: {
                mainsActivity activity = (mainsActivity) owner;
                ArrayList items = new ArrayList();
                Cursor c = activity.databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM mains_alarms", null);
                // The table may hold a site more than once; the first row wins, as on the other
                // report screens.
                HashSet<String> seen = new HashSet<>();
                while (c.moveToNext()) {
                    String siteId = c.getString(c.getColumnIndex("site_id"));
                    if (!seen.add(siteId)) continue;
                    String timestamp = c.getString(c.getColumnIndex("timestamp"));
                    AlarmItem item = new AlarmItem(seen.size(), siteId, c.getString(c.getColumnIndex("site_name")), timestamp,
                            c.getString(c.getColumnIndex("l1name")), c.getString(c.getColumnIndex("l2name")), c.getString(c.getColumnIndex("l3name")),
                            c.getString(c.getColumnIndex("l1num")), c.getString(c.getColumnIndex("l2num")), c.getString(c.getColumnIndex("l3num")));
                    item.duration = hoursSince(timestamp);
                    items.add(item);
                }
                c.close();
                activity.runOnUiThread(new AlarmListUpdater(activity, items, 0));
            }
        }
    }
}
