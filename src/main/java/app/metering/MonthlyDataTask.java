package app.metering;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.ArrayList;
import java.util.Collections;

import sorting.MonthlyRecordComparator;

/**
 * Loads cached monthly rows for one site and month. If no rows match, or a column is missing, it
 * calls fetchMonthlySummary with the same year, month, site and login instead.
 */
public final class MonthlyDataTask implements Runnable {
    public final PowerSupplyMetering activity;
    public final String siteId;
    public final String username,password;
    public final int year, month;

    public MonthlyDataTask(PowerSupplyMetering activity, String siteId, int year, int month, String username, String password) {
        this.activity = activity;this.siteId = siteId;
        this.year = year;this.month = month;
        this.username = username;this.password = password;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = activity.dbHelper.getReadableDatabase();
            // String.valueOf turns a null siteId into the text "null", so the bind argument is
            // never null.
            cursor = readableDatabase.rawQuery("SELECT * FROM monthly_metering WHERE site_id = ?", new String[]{String.valueOf(siteId)});
            if (cursor != null && cursor.moveToFirst()) {
                // The rows are gathered here and handed to the shown list on the UI thread, which the
                // adapter reads; the list is replaced only when rows of the month exist. On the
                // fallback paths it is left as it was.
                ArrayList rows = new ArrayList();
                // getColumnIndex returns -1 instead of throwing. The check below depends on that.
                int startDateIndex = cursor.getColumnIndex("start_date");
                int endDateIndex = cursor.getColumnIndex("end_date");
                int mainsHourIndex = cursor.getColumnIndex("mains_hour");
                int dgHourIndex = cursor.getColumnIndex("dg_hour");
                int batteryHourIndex = cursor.getColumnIndex("battery_hour");

                if (startDateIndex != -1 && endDateIndex != -1 && mainsHourIndex != -1 && dgHourIndex != -1 && batteryHourIndex != -1) {
                    do {
                        // Only the chosen month's rows: start dates are "yyyy-MM-dd HH:mm:ss" and month counts from 0.
                        if (cursor.getString(startDateIndex).startsWith(String.format("%04d-%02d", year, month + 1)))
                            rows.add(new MonthlyMeteringRecord(siteId, cursor.getString(startDateIndex), cursor.getString(endDateIndex), cursor.getString(mainsHourIndex), cursor.getString(dgHourIndex), cursor.getString(batteryHourIndex)));
                    } while (cursor.moveToNext());
                    if (rows.isEmpty()) {
                        // None stored of the chosen month: it is fetched, as when none is stored at all.
                        activity.fetchMonthlySummary(year, month, siteId, username, password);
                        return;
                    }
                    // Stored oldest first, as the fetched days are shown.
                    Collections.sort(rows, new MonthlyRecordComparator(4));
                    // Mode 3 falls to the default branch of MeteringSiteTask, run on the UI
                    // thread once the rows are in the list.
                    activity.runOnUiThread(() -> {
                        activity.meterList.clear();
                        activity.meterList.addAll(rows);
                        new MeteringSiteTask(activity,3).run();
                    });
                } else {
                    Log.e("Database Error", "One or more columns are missing in the database table.");
                    activity.fetchMonthlySummary(year, month, siteId, username, password);
                }
            } else {
                activity.fetchMonthlySummary(year, month, siteId, username, password);
            }
        } catch (Exception e) {
            // Errors are only logged. No UI update is posted, so the progress bar and refresh
            // state stay as they were.
            Log.e("Database Error", "Error fetching power supply data", e);
        } finally {
            if (cursor != null) {cursor.close();}
        }
    }
}
