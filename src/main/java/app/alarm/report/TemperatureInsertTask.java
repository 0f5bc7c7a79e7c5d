/*
 * Writes one temperature reading into the temperature_alarms table when run, so
 * TemperatureResponseHandler can queue the insert on the activity's executor instead of doing it
 * inline. Each run opens the writable database, inserts one row and closes the database again.
 */
package app.alarm.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;

public final class TemperatureInsertTask implements Runnable {
    public final TemperatureDetailActivity activity;
    public final String siteId;
    public final String siteName;
    public final double temperature;
    public final String timestamp;

    /**
     * timestamp comes before temperature here, unlike the field order, so callers must pass them
     * in this order.
     */
    public TemperatureInsertTask(TemperatureDetailActivity activity, String siteId, String siteName, String timestamp, double temperature) {
        this.activity = activity;
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        this.temperature = temperature;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = activity.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("site_id", this.siteId);
        contentValues.put("site_name", this.siteName);
        contentValues.put("timestamp", this.timestamp);
        contentValues.put("temperature", this.temperature);
        writableDatabase.insert("temperature_alarms", null, contentValues);
        writableDatabase.close();
    }
}
