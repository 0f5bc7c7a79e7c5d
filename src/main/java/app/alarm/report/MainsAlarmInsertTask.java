/*
 * A Runnable that inserts one mains alarm row (site, time and three levels of contact names and
 * numbers) into mains_alarms through the given AlarmDatabase helper. Every field is final and set
 * in the constructor, so one task describes exactly one insert and can be handed to an executor.
 * Errors are logged under the DBHelper tag and never rethrown, so the caller never learns of a
 * failed insert. The database is opened and closed inside run, so each task pays its own open
 * cost.
 */
package app.alarm.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Writes one row to mains_alarms. Run it off the main thread, because getWritableDatabase and
 * insert do disk work.
 */
public final class MainsAlarmInsertTask implements Runnable {
    public final AlarmDatabase helper;
    public final String level1Name;
    public final String level1Num;
    public final String level2Name;
    public final String level2Num;
    public final String level3Name;
    public final String level3Num;
    public final String siteId;
    public final String siteName;
    public final String timestamp;

    /**
     * The parameters do not follow the column order: the three names come before the three
     * numbers.
     */
    public MainsAlarmInsertTask(AlarmDatabase alarmDatabase, String siteId, String siteName, String timestamp, String level1Name, String level2Name, String level3Name, String level1Num, String level2Num, String level3Num) {
        helper = alarmDatabase;
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        this.level1Name = level1Name;
        this.level2Name = level2Name;
        this.level3Name = level3Name;
        this.level1Num = level1Num;
        this.level2Num = level2Num;
        this.level3Num = level3Num;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = helper.getWritableDatabase();
            // insert reports failure by returning -1 rather than throwing. In that case the
            // transaction is still marked successful and commits nothing.
            writableDatabase.beginTransaction();
            // The keys are the mains_alarms column names; a null field is stored as SQL NULL.
            ContentValues contentValues = new ContentValues();
            contentValues.put("site_id", siteId);
            contentValues.put("site_name", siteName);
            contentValues.put("timestamp", timestamp);
            contentValues.put("l1name", level1Name);
            contentValues.put("l2name", level2Name);
            contentValues.put("l3name", level3Name);
            contentValues.put("l1num", level1Num);
            contentValues.put("l2num", level2Num);
            contentValues.put("l3num", level3Num);
            writableDatabase.insert("mains_alarms", null, contentValues);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // Catches any exception from opening or inserting. The finally block still runs, and
            // because setTransactionSuccessful was skipped, the transaction rolls back.
            Log.e("DBHelper", "Error inserting mains alarm: " + e.getMessage());
        } finally {
            try {
                // The null check covers a failed getWritableDatabase. endTransaction must come
                // before close. It commits only if setTransactionSuccessful was reached and
                // otherwise rolls back.
                if (writableDatabase != null && writableDatabase.isOpen()) {
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                }
            } catch (IllegalStateException e) {
                // Only IllegalStateException from ending or closing is caught here; any other
                // exception in this block leaves run.
                Log.e("DBHelper", "Error closing database: " + e.getMessage());
            }
        }
    }
}
