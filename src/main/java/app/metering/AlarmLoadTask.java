/*
 * Loads or clears the cached alarm summary rows of the metering_alarms table for the alarm screen,
 * depending on mode. Mode 0 reads every row into a MeterReading and posts the list to the UI
 * thread as AlarmUiUpdate mode 2, which shows the rows only while the activity is still loading.
 * Any other mode deletes all rows.
 */
package app.metering;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.belrelor.wesis_protect.Metering.AlarmActivity;

import java.util.ArrayList;

public final class AlarmLoadTask implements Runnable {
    public final int mode;
    public final AlarmActivity activity;
    public AlarmLoadTask(AlarmActivity activity,int mode) {
        this.mode=mode;this.activity = activity;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: { // background task
                ArrayList<MeterReading> alarms = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Any exception is logged rather than thrown, and the rows read so far are
                    // still posted. A missing column makes getColumnIndexOrThrow throw, so an
                    // empty list is posted; an empty table also posts an empty list.
                    cursor = activity.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM metering_alarms", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int siteIdIndex = cursor.getColumnIndexOrThrow("site_id");
                        int siteNameIndex = cursor.getColumnIndexOrThrow("site_name");

                        int btsCountIndex = cursor.getColumnIndexOrThrow("bts_count");

                        int motionCountIndex = cursor.getColumnIndexOrThrow("motion_count");

                        int doorCountIndex = cursor.getColumnIndexOrThrow("door_count");
                        do {
                            MeterReading summary = new MeterReading();
                            summary.siteId = cursor.getString(siteIdIndex);
                            summary.siteName = cursor.getString(siteNameIndex);
                            summary.btsCount = cursor.getInt(btsCountIndex);
                            summary.motionCount = cursor.getInt(motionCountIndex);
                            summary.doorCount = cursor.getInt(doorCountIndex);
                            alarms.add(summary);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    Log.e("Database Error", "Error loading data", e);
                } finally {
                    if (cursor != null) cursor.close();
                }
                // This runs after the finally block, so the cursor is already closed. Mode 2 lets
                // AlarmUiUpdate drop these stored rows once loading has been set false.
                activity.runOnUiThread(new AlarmUiUpdate(activity, alarms, 2));
                break;
            }
            default: { // custom task to delete all the records
                // A null where clause deletes every row; the database is closed right after.
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                db.delete("metering_alarms", null, null);
                db.close();
                break;
            }
        }
    }
}
