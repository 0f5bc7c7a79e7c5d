/*
 * Stores alarm reports in a local SQLite database named alarms.db at schema version 4, with one
 * table per alarm kind. Each insert method opens the writable database, fills the nine shared
 * columns (site id, site name, timestamp and three name/number pairs) as text, inserts one row and
 * closes the database again, so the next call reopens it. Door, DG and battery rows go through the
 * shared insertRow helper, while fire and motion rows build their values inline. onCreate defines
 * nine tables, and onUpgrade drops and recreates all of them, so any version change through
 * onUpgrade discards every stored row.
 */
package app.alarm.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AlarmDatabase extends SQLiteOpenHelper {
    /**
     * A single-thread executor runs submitted tasks one at a time, in submission order, on one
     * background thread that callers can share for database work.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AlarmDatabase(Context context) {
        // The version 4 passed here is what SQLiteOpenHelper compares with the stored version, so
        // raising it makes the next open run onUpgrade.
        super(context, "alarms.db", null, 4);
    }

    public final void insertFireAlarm(String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("site_id", siteId);
            values.put("site_name", siteName);
            values.put("timestamp", timestamp);
            values.put("l1name", l1name);
            values.put("l2name", l2name);
            values.put("l3name", l3name);
            values.put("l1num", l1num);
            values.put("l2num", l2num);
            values.put("l3num", l3num);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and only
            // that -1 case is logged as an error.
            long result = db.insert("fire_alarms", null, values);
            if (result == -1L) {
                Log.e("DB_ERROR", "Insert failed for siteId: " + siteId);
            } else {
                Log.d("DB_SUCCESS", "Fire alarm inserted successfully for siteId: " + siteId);
            }
        } catch (Exception e) {
            Log.e("DB_ERROR", "Insert failed: " + e.getMessage());
        } finally {
            // The close is guarded by isOpen so the finally block does not act on a database that
            // is already closed.
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    public final void insertMotionAlarm(String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("site_id", siteId);
        values.put("site_name", siteName);
        values.put("timestamp", timestamp);
        values.put("l1name", l1name);
        values.put("l2name", l2name);
        values.put("l3name", l3name);
        values.put("l1num", l1num);
        values.put("l2num", l2num);
        values.put("l3num", l3num);
        // The returned row id is not checked here, so a failed motion insert leaves no log entry.
        db.insert("motion_alarms", null, values);
        db.close();
    }

    // The door, DG and battery lists store their rows the same way, each in its own table.
    public final void insertDoorAlarm(String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        insertRow("door_alarms", siteId, siteName, timestamp, l1name, l2name, l3name, l1num, l2num, l3num);
    }

    public final void insertDgAlarm(String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        insertRow("dg_alarms", siteId, siteName, timestamp, l1name, l2name, l3name, l1num, l2num, l3num);
    }

    public final void insertBatteryAlarm(String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        insertRow("battery_alarms", siteId, siteName, timestamp, l1name, l2name, l3name, l1num, l2num, l3num);
    }

    /**
     * The table name comes from the caller, and the nine keys match only the six nine-column
     * tables. Tables such as temperature_alarms have different columns and would reject these
     * values.
     */
    private void insertRow(String table, String siteId, String siteName, String timestamp, String l1name, String l2name, String l3name, String l1num, String l2num, String l3num) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("site_id", siteId);
        values.put("site_name", siteName);
        values.put("timestamp", timestamp);
        values.put("l1name", l1name);
        values.put("l2name", l2name);
        values.put("l3name", l3name);
        values.put("l1num", l1num);
        values.put("l2num", l2num);
        values.put("l3num", l3num);
        db.insert(table, null, values);
        db.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The six nine-column tables share one schema: an autoincrement _id followed by all-TEXT
        // columns, so timestamps and numbers are kept as strings. IF NOT EXISTS makes a repeated
        // call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS dg_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS battery_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS door_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mains_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fire_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS motion_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,l1name TEXT,l2name TEXT,l3name TEXT,l1num TEXT,l2num TEXT,l3num TEXT)");
        // The two battery-health tables keep two health values per row instead of the name/number
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS health_battery_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,bbHealth TEXT,bb1Health TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS unhealthy_battery_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,bbHealth TEXT,bb1Health TEXT)");
        // temperature_alarms is the only table with a numeric column, a REAL temperature.
        db.execSQL("CREATE TABLE IF NOT EXISTS temperature_alarms(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,site_name TEXT,timestamp TEXT,temperature REAL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate runs, so the schema always matches onCreate and
        // earlier rows are lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS dg_alarms");
        db.execSQL("DROP TABLE IF EXISTS battery_alarms");
        db.execSQL("DROP TABLE IF EXISTS door_alarms");
        db.execSQL("DROP TABLE IF EXISTS mains_alarms");
        db.execSQL("DROP TABLE IF EXISTS fire_alarms");
        db.execSQL("DROP TABLE IF EXISTS motion_alarms");
        db.execSQL("DROP TABLE IF EXISTS health_battery_alarms");
        db.execSQL("DROP TABLE IF EXISTS unhealthy_battery_alarms");
        db.execSQL("DROP TABLE IF EXISTS temperature_alarms");
        onCreate(db);
    }
}
