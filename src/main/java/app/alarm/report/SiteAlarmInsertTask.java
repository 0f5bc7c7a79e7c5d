/*
 * A Runnable that inserts one site alarm row into one of three tables, taking the table and the
 * database helper from the owner activity according to kind. Each branch opens the writable
 * database, builds the values, inserts, closes and logs either the row id or the failure. Nothing
 * is thrown back when insert returns -1. The task holds the activity itself, so the helper is
 * fetched when run executes, on whichever thread runs it.
 */
package app.alarm.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.LiveReport.healthyBatteryActivity;
import in.belrelor.wesis_protect.LiveReport.unhealthyBatteryActivity;
import in.belrelor.wesis_protect.Metering.AlarmActivity;

/**
 * One insert task for three tables, chosen by kind. Kind 0 uses healthyBatteryActivity and
 * "health_battery_alarms", 1 uses unhealthyBatteryActivity and "unhealthy_battery_alarms", and any
 * other value uses AlarmActivity and "metering_alarms". owner must match kind, or the cast throws
 * ClassCastException.
 */
public final class SiteAlarmInsertTask implements Runnable {
    public final int kind;
    public final AppCompatActivity owner;
    public final String siteId;
    public final String siteName;
    public final String timestamp;
    public final String bbHealth;
    public final String bb1Health;

    /**
     * kind is the last argument; UnhealthyBatteryListener passes 1 together with the activity it
     * holds.
     */
    public SiteAlarmInsertTask(AppCompatActivity owner, String siteId, String siteName, String timestamp, String bbHealth, String bb1Health, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        this.bbHealth = bbHealth;
        this.bb1Health = bb1Health;
    }

    @Override
    public final void run() {
        // Shared by all branches; -1 marks a failed insert.
        long rowId;
        // Example: kind 1 with an unhealthyBatteryActivity reads its dbHelper and writes
        // unhealthy_battery_alarms. Kind 7 is handled like 2 and needs an AlarmActivity.
        switch (this.kind) {
            case 0: {
                SQLiteDatabase database = ((healthyBatteryActivity) this.owner).databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("site_id", siteId);
                values.put("site_name", siteName);
                values.put("timestamp", timestamp);
                values.put("bbHealth", bbHealth);
                values.put("bb1Health", bb1Health);
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so
                // the result is only logged. The database is closed after each single insert.
                rowId = database.insert("health_battery_alarms", null, values);
                // Closed right after the insert and before the result is checked, since only the
                // returned id is needed.
                database.close();
                if (rowId == -1L) {
                    // The log tags halarms, uhalarms and DbHelper tell the three tables apart in
                    // the log; the message text is the same in all three.
                    Log.e("halarms", "Failed to insert home data entry");
                } else {
                    Log.d("halarms", "Home data entry inserted successfully. Row ID: " + rowId);
                }
                break;
            }
            case 1: {
                SQLiteDatabase database = ((unhealthyBatteryActivity) this.owner).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("site_id", siteId);
                values.put("site_name", siteName);
                values.put("timestamp", timestamp);
                values.put("bbHealth", bbHealth);
                values.put("bb1Health", bb1Health);
                // Same column set as kind 0; only the table, helper field and log tag differ.
                rowId = database.insert("unhealthy_battery_alarms", null, values);
                database.close();
                if (rowId == -1L) {
                    Log.e("uhalarms", "Failed to insert home data entry");
                } else {
                    Log.d("uhalarms", "Home data entry inserted successfully. Row ID: " + rowId);
                }
                break;
            }
            default: {
                // This branch reads the helper field dbHelper, as kind 1 does, while kind 0 reads
                // databaseHelper.
                SQLiteDatabase database = ((AlarmActivity) this.owner).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("site_id", siteId);
                values.put("site_name", siteName);
                // For the metering table the fields land in other columns: timestamp goes to
                // bts_count, bbHealth to motion_count, and bb1Health to door_count.
                values.put("bts_count", timestamp);
                values.put("motion_count", bbHealth);
                values.put("door_count", bb1Health);
                rowId = database.insert("metering_alarms", null, values);
                database.close();
                if (rowId == -1L) {
                    Log.e("DbHelper", "Failed to insert home data entry");
                } else {
                    Log.d("DbHelper", "Home data entry inserted successfully. Row ID: " + rowId);
                }
            }
        }
    }
}
