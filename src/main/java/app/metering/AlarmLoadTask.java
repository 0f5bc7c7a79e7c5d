package app.metering;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Runs one of two jobs chosen by mode. Mode 0 reads every row of metering_alarms and posts the
 * list back to the UI thread. Any other value deletes every row.
 */
public final class AlarmLoadTask implements Runnable {
    public final int mode;
    public final in.belrelor.wesis_protect.Metering.AlarmActivity activity;
    public AlarmLoadTask(in.belrelor.wesis_protect.Metering.AlarmActivity A,int num) {
        this.mode=num;this.activity = A;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: { // background task
                int i = in.belrelor.wesis_protect.Metering.AlarmActivity.DEFAULT_STATE;
                in.belrelor.wesis_protect.Metering.AlarmActivity A = activity;
                ArrayList<MeterReading> alarms = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = A.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM metering_alarms", null);
                    // On an empty table moveToFirst returns false, so no columns are looked up and
                    // an empty list is posted.
                    if (cursor != null && cursor.moveToFirst()) {
                        // A missing column throws here. The catch logs it and the list is still
                        // posted.
                        int columnIndex = cursor.getColumnIndexOrThrow("site_id");
                        int columnIndex1 = cursor.getColumnIndexOrThrow("site_name");

                        int columnIndex2 = cursor.getColumnIndexOrThrow("bts_count");

                        int columnIndex3 = cursor.getColumnIndexOrThrow("motion_count");

                        int columnIndex4 = cursor.getColumnIndexOrThrow("door_count");
                        do {
                            MeterReading summary = new MeterReading();
                            summary.siteId = cursor.getString(columnIndex);
                            summary.siteName = cursor.getString(columnIndex1);
                            summary.tertiaryCount = cursor.getInt(columnIndex2);
                            summary.secondaryCount = cursor.getInt(columnIndex3);
                            summary.primaryCount = cursor.getInt(columnIndex4);
                            alarms.add(summary);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    Log.e("Database Error", "Error loading data", e);
                } finally {
                    if (cursor != null) cursor.close();
                }
                // This is posted even after an exception, with whatever rows were collected, so
                // the screen's loading state always gets reset.
                A.runOnUiThread(new AlarmUiUpdate(A, alarms, 2));
                break;
            }
            // Nothing is posted back to the UI after the delete.
            default: { // custom task to delete all the records
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                db.delete("metering_alarms", null, null);
                db.close();
                break;
            }
        }
    }
}
