package app.metering;

import in.belrelor.wesis_protect.Metering.AlarmActivity;

import java.util.ArrayList;

/**
 * Changes the list behind the adapter and the refresh layout, so it must run on the UI thread.
 * AlarmLoadTask posts it with runOnUiThread.
 */
public final class AlarmUiUpdate implements Runnable {
    public final int mode;
    public final AlarmActivity activity;
    public final ArrayList items;
    public AlarmUiUpdate(AlarmActivity activity,ArrayList items,int mode) {
        this.mode=mode;this.activity = activity;this.items=items;
    }
    @Override
    public void run() {
        switch (mode) {
            case 2: // the stored rows: shown only while the first answer is awaited, never over it
                if (!activity.loading) break;
            case 0: { // updates the recyclerview and data
                // Mode 0 appends to the current rows and replaces them only for page 1, so
                // later pages add to the list. The default branch always replaces.
                if (activity.pageNumber == 1) {
                    activity.alarmList.clear();
                }
                activity.alarmList.addAll(items);
                activity.adapter.notifyDataSetChanged();
                activity.loading = false;
                activity.refreshLayout.setRefreshing(false);
                break;
            }
            default: {// replaces the data and updates the recyclerview
                activity.alarmList.clear();activity.alarmList.addAll(items);
                activity.adapter.notifyDataSetChanged();
                activity.loading = false;
                activity.refreshLayout.setRefreshing(false);
                break;
            }
        }
    }
}
