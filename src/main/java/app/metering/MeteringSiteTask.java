/*
 * Runs one of four small steps for the power supply metering screen, chosen by mode. Modes 0 and 1
 * and the default touch only the progress bar, refresh layout or adapter, so they must run on the
 * UI thread; MonthlyDataTask runs mode 3 there after filling meterList. Mode 2 reads site ids from
 * the database and posts them to the UI thread.
 */
package app.metering;

import android.database.Cursor;
import android.view.View;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.ArrayList;

public final class MeteringSiteTask implements Runnable {
    public final int mode;
    public final PowerSupplyMetering metering;
    public MeteringSiteTask(PowerSupplyMetering metering,int mode) {
        this.mode=mode;this.metering = metering;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: { // hide the progressbar and shut the refreshlayout
                metering.progressBar.setVisibility(View.GONE);metering.refreshLayout.setRefreshing(false);
                break;
            }
            case 1: { // notify the recyclerview, finish refreshing and hide the progressbar
                metering.adapter.notifyDataSetChanged();metering.refreshLayout.setRefreshing(false);
                metering.progressBar.setVisibility(View.GONE);
                break;
            }
            case 2: {// load site ids from the local database
                ArrayList<String> siteIds = new ArrayList<>();
                // Only the finally block guards this query; no exception is caught. A missing
                // site_id column throws out of run after the cursor is closed.
                Cursor cursor = metering.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM sites_peruser", null);
                if (cursor != null) {
                    try {
                        int siteIdIndex = cursor.getColumnIndexOrThrow("site_id");
                        // The loop starts before the first row, so moveToNext visits every row. An
                        // empty table posts an empty list as TaskRunnable code 17.
                        while (cursor.moveToNext()) {
                            String siteId = cursor.getString(siteIdIndex);
                            siteIds.add(siteId);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                metering.runOnUiThread(new app.dispatch.TaskRunnable(metering,17, siteIds));
                break;
            }
            default: {// notify the recyclerview
                metering.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
