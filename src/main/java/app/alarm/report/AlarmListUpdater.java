/*
 * Refills a mains screen's alarm list with a given set of items and hands it to the adapter, as a
 * Runnable that can be posted to the UI thread. The mode picks the path: 0 skips the update for a
 * finishing or destroyed activity and logs any failure, while any other value also stops the
 * refresh indicator.
 */
package app.alarm.report;

import android.util.Log;

import in.belrelor.wesis_protect.LiveReport.mainsActivity;

import java.util.ArrayList;
import java.util.List;

public final class AlarmListUpdater implements Runnable {
    public final int mode;
    public final mainsActivity activity;
    public final List items;

    public AlarmListUpdater(mainsActivity activity, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // clear runs before addAll, so items must be a different list from
                        // alarmItems, or the list ends up empty.
                        activity.alarmItems.clear();
                        activity.alarmItems.addAll(items);
                        activity.adapter.setItems(activity.alarmItems);
                    }
                } catch (Exception e) {
                    Log.e("UI_ERROR", "Error updating UI: " + e.getMessage());
                }

                return;
            }

            // Any mode but 0 lands here, with no lifecycle check and no catch.
            // MainsResponseListener posts mode 1 with an empty list to clear the screen.
            default: {
                activity.alarmItems.clear();
                activity.alarmItems.addAll(items);
                activity.adapter.setItems(activity.alarmItems);
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }
}
