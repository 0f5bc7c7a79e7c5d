package app.metering;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.ArrayList;
import java.util.Collections;

import sorting.ComparatorHolder;

/**
 * Loads cached monthly rows for one site and month. If no rows match, or a column is missing, it
 * calls fetchMonthlySummary with the same year, month, site and dates instead.
 */
public final class MonthlyDataTask implements Runnable {
    public final PowerSupplyMetering activity;
    public final String siteId;
    public final String startDate,endDate;
    public final int year, month;

    public MonthlyDataTask(PowerSupplyMetering A, String x, int y, int m, String s, String e) {
        this.activity = A;this.siteId = x;
        this.year = y;this.month = m;
        this.startDate = s;this.endDate = e;
    }

    @Override
    public void run() {
        int i=PowerSupplyMetering.DEFAULT_STATE;
        PowerSupplyMetering A=activity;
        String siteId=this.siteId;
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = A.dbHelper.getReadableDatabase();
            // String.valueOf turns a null siteId into the text "null", so the bind argument is
            // never null.
            cursor = readableDatabase.rawQuery("SELECT * FROM monthly_metering WHERE site_id = ?", new String[]{String.valueOf(siteId)});
            if (cursor != null && cursor.moveToFirst()) {
                // The rows are gathered here and handed to the shown list on the UI thread, which the
                // adapter reads; the list is replaced only when rows of the month exist. On the
                // fallback paths it is left as it was.
                ArrayList rows = new ArrayList();
                // getColumnIndex returns -1 instead of throwing. The check below depends on that.
                int columnIndex = cursor.getColumnIndex("start_date");
                int columnIndex2 = cursor.getColumnIndex("end_date");
                int columnIndex3 = cursor.getColumnIndex("mains_hour");
                int columnIndex4 = cursor.getColumnIndex("dg_hour");
                int columnIndex5 = cursor.getColumnIndex("battery_hour");

                if (columnIndex != -1 && columnIndex2 != -1 && columnIndex3 != -1 && columnIndex4 != -1 && columnIndex5 != -1) {
                    do {
                        // Only the chosen month's rows: start dates are "yyyy-MM-dd HH:mm:ss" and month counts from 0.
                        if (cursor.getString(columnIndex).startsWith(String.format("%04d-%02d", year, month + 1)))
                            rows.add(new MonthlyMeteringRecord(siteId, cursor.getString(columnIndex), cursor.getString(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4), cursor.getString(columnIndex5)));
                    } while (cursor.moveToNext());
                    if (rows.isEmpty()) {
                        // None stored of the chosen month: it is fetched, as when none is stored at all.
                        A.fetchMonthlySummary(year, month, siteId, startDate, endDate);
                        return;
                    }
                    // Stored oldest first, as the fetched days are shown.
                    Collections.sort(rows, new ComparatorHolder(4));
                    // Mode 3 falls to the default branch of MeteringSiteTask, run on the UI
                    // thread once the rows are in the list.
                    A.runOnUiThread(() -> {
                        A.meterList.clear();
                        A.meterList.addAll(rows);
                        new MeteringSiteTask(A,3).run();
                    });
                } else {
                    Log.e("Database Error", "One or more columns are missing in the database table.");
                    A.fetchMonthlySummary(year, month, siteId, startDate, endDate);
                }
            } else {
                A.fetchMonthlySummary(year, month, siteId, startDate, endDate);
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
