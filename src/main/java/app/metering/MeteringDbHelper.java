/*
 * Manages three SQLite database layouts through one SQLiteOpenHelper, chosen by dbType: 1 for the
 * IProtect database (iProtect, alarms, notifications), 0 for the metering database (alarm counts,
 * one-day and monthly hours, sites per user), and any other value for a single home_data table.
 * The constructor picks the file name and schema version. On open, the framework calls onCreate or
 * onUpgrade, and both switch on dbType to build or rebuild the matching tables. The insert methods
 * get the writable database on each call and write one row; only insertHomeData closes it
 * afterwards.
 */
package app.metering;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class MeteringDbHelper extends SQLiteOpenHelper {

    public static MeteringDbHelper instance;
    public final int dbType;

    public MeteringDbHelper(Context context, int type) {
        // Type 1 opens IProtect.db at version 12, and any other type opens metering.db at version
        // 1. dbType keeps the raw value, so a type such as 2 passed here would open metering.db
        // while onCreate builds home_data in it.
        super(context, type == 1 ? "IProtect.db" : "metering.db",
              null,
              type == 1 ? 12 : 1);
        dbType = type;
    }

    /*
     * Opens a home data database with the given name and version.
     */
    public MeteringDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The value 2 reaches the default branches of onCreate and onUpgrade, so the caller's name
        // and version decide which file holds home_data and when it is rebuilt.
        dbType = 2;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file has no schema yet, and it builds the tables for this
        // helper's dbType.
        switch (dbType) {
            case 1:
                createIProtectDatabase(db);
                break;
            case 0:
                createMeteringDatabase(db);
                break;
            default:
                createHomeDataDatabase(db);
                break;
        }
    }

    private void createIProtectDatabase(SQLiteDatabase db) {
        // The same iProtect column list is repeated in onUpgrade, and the two must stay identical
        // or an upgraded database will differ from a freshly created one.
        db.execSQL("create table iProtect (iProtectId integer primary key autoincrement, iProtectServerId integer, protocolId integer, siteId text , siteName text , iProtectFlags text , auxiliaryPower float ,secondaryCurrent float ,secondaryCurrent1 float ,secondaryCurrent2 float ,secondaryPower3reserved float ,mainPower float ,temperature float ,serverTimeStamp integer ,mobileTimeStamp integer ,mode integer ,batteryEnergy text ,batteryCapacity text ,batteryAH text ,batteryEnergy1 text ,batteryCapacity1 text ,batteryAH1 text ,batteryEnergy2 text ,batteryCapacity2 text ,batteryAH2 text ,installDate integer ,aging integer ,l1Name text ,l1No text ,l2Name text ,l2No text ,l3Name text ,l3No text ,lvdLoad1 integer,lvdLoad2 integer,lvdLoad3 integer,lvdLoad4 integer,lvdBattery integer,lvdOrion text,dgFrequency integer,mainsFrequency integer)");
        // The flag columns default to 1, the status columns to 0 and alarmsBtsValue to 47, so a
        // row inserted with only some columns set gets these values for the rest.
        db.execSQL("create table alarms (alarmsId integer primary key autoincrement, alarmsSiteId integer DEFAULT 1 ,alarmsNotification integer DEFAULT 1 ,alarmsDoor integer DEFAULT 1 ,alarmsSiren integer DEFAULT 1 ,alarmsPir integer DEFAULT 1 ,alarmsFire integer DEFAULT 1 ,alarmsTheft integer DEFAULT 1,alarmsBts integer DEFAULT 1,alarmsBtsValue integer DEFAULT 47,alarmsTheftStatus integer DEFAULT 0,alarmsBtsStatus integer DEFAULT 0,alarmsFireStatus integer DEFAULT 0)");
        db.execSQL("create table notifications (notificationsId integer primary key autoincrement, notificationsSiteId text ,notificationsData text ,notificationsTimeStamp integer DEFAULT 0)");
    }

    private void createMeteringDatabase(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated call harmless; onUpgrade drops these tables and then
        // calls onCreate again.
        db.execSQL("CREATE TABLE IF NOT EXISTS metering_alarms"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,"
                + "site_name TEXT,bts_count TEXT,motion_count TEXT,door_count TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS oneday_metering"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,"
                + "site_name TEXT,mains_hour TEXT,dg_hour TEXT,battery_hour TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS sites_peruser"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS monthly_metering"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,site_id TEXT,"
                + "start_date TEXT,end_date TEXT,mains_hour TEXT,dg_hour TEXT,battery_hour TEXT)");

    }

    private void createHomeDataDatabase(SQLiteDatabase db) {
        // This CREATE has no IF NOT EXISTS, so a rebuild depends on onUpgrade dropping home_data
        // first.
        db.execSQL("CREATE TABLE home_data"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "outage_counter INTEGER,mains_counter INTEGER,"
                + "dg_counter INTEGER,battery_counter INTEGER,"
                + "good_health_status INTEGER,dead_status INTEGER,"
                + "comm_sites INTEGER,motion_counter INTEGER,"
                + "door_counter INTEGER,fire_counter INTEGER,"
                + "total_sites_counter INTEGER,theft_counter INTEGER,"
                + "temperature_counter INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (dbType) {
            case 1:
                // The type 1 version is fixed at 12, so every upgrade of an older file passes this
                // test. Only iProtect is dropped and rebuilt, so its rows are lost while alarms
                // and notifications keep theirs.
                if (oldVersion < 12) {
                    db.execSQL(" DROP TABLE iProtect");
                    db.execSQL("create table iProtect (iProtectId integer primary key autoincrement, iProtectServerId integer, protocolId integer, siteId text , siteName text , iProtectFlags text , auxiliaryPower float ,secondaryCurrent float ,secondaryCurrent1 float ,secondaryCurrent2 float ,secondaryPower3reserved float ,mainPower float ,temperature float ,serverTimeStamp integer ,mobileTimeStamp integer ,mode integer ,batteryEnergy text ,batteryCapacity text ,batteryAH text ,batteryEnergy1 text ,batteryCapacity1 text ,batteryAH1 text ,batteryEnergy2 text ,batteryCapacity2 text ,batteryAH2 text ,installDate integer ,aging integer ,l1Name text ,l1No text ,l2Name text ,l2No text ,l3Name text ,l3No text ,lvdLoad1 integer,lvdLoad2 integer,lvdLoad3 integer,lvdLoad4 integer,lvdBattery integer,lvdOrion text,dgFrequency integer,mainsFrequency integer)");
            }
            break;

            case 0:
                db.execSQL("DROP TABLE IF EXISTS metering_alarms");
                db.execSQL("DROP TABLE IF EXISTS oneday_metering");
                db.execSQL("DROP TABLE IF EXISTS sites_peruser");
                db.execSQL("DROP TABLE IF EXISTS monthly_metering");
                // onCreate switches on dbType again, and with dbType 0 it lands in
                // createMeteringDatabase to rebuild all four tables empty.
                onCreate(db);
                break;

            default:
                // For home data, the table is dropped and rebuilt on any version change the
                // framework reports, and its rows are lost.
                db.execSQL("DROP TABLE IF EXISTS home_data");
                createHomeDataDatabase(db);
                break;
        }
    }

    /*
     * Inserts data into the one day metering table
     */
    public void insertOneDayMetering(String siteId, String mainsHour,
                                     String dgHour, String batteryHour) {
        // The insert methods leave the database open: other threads and cursors share it.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("site_id", siteId);
        values.put("mains_hour", mainsHour);
        values.put("dg_hour", dgHour);
        values.put("battery_hour", batteryHour);
        // insert returns the new row id, or -1 when the insert fails instead of throwing.
        // site_name is never put, so it stays null in the row.
        long result = db.insert("oneday_metering", null, values);
        if (result == -1) {
            Log.e("oneDayM", "Failed to insert home data entry");
        } else {
            Log.d("oneDayM", "Home data entry inserted successfully. Row ID: " + result);
        }
    }

    /*
     * Inserts data into the monthly metering table
     */
    public void insertMonthlyMetering(String siteId, String startDate,
                                      String endDate, String mainsHour, String dgHour,
                                      String batteryHour) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("site_id", siteId);
        values.put("start_date", startDate);
        values.put("end_date", endDate);
        values.put("mains_hour", mainsHour);
        values.put("dg_hour", dgHour);
        values.put("battery_hour", batteryHour);
        // As with the one-day table, start_date and end_date are stored as the strings given, with
        // no parsing or ordering check.
        long result = db.insert("monthly_metering", null, values);
        if (result == -1) {
            Log.e("Monthly Metering", "Failed to insert home data entry");
        } else {
            Log.d("MonthlyMetering", "Home data entry inserted successfully. Row ID: " + result);
        }
    }


    /*
     * Inserts a site id into the sites per user table
     */
    public void insertSitePerUser(String siteId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("site_id", siteId);
        // Nothing checks for an existing row, so inserting the same site id twice gives two rows.
        long result = db.insert("sites_peruser", null, values);
        if (result == -1) {
            Log.e("SBU", "Failed to insert home data entry");
        } else {
            Log.d("SBU", "Home data entry inserted successfully. Row ID: " + result);
        }
    }


    /**
     * Inserts a home data row within a transaction
     */
    public void insertHomeData(int outageCounter, int mainsCounter, int dgCounter,
                               int batteryCounter, int goodHealthStatus, int deadStatus,
                               int commSites, int motionCounter, int doorCounter,
                               int fireCounter, int totalSitesCounter, int theftCounter,
                               int temperatureCounter) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction wraps one insert: if an exception is thrown before
        // setTransactionSuccessful, endTransaction rolls it back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("outage_counter", outageCounter);
            values.put("mains_counter", mainsCounter);
            values.put("dg_counter", dgCounter);
            values.put("battery_counter", batteryCounter);
            values.put("good_health_status", goodHealthStatus);
            values.put("dead_status", deadStatus);
            values.put("comm_sites", commSites);
            values.put("motion_counter", motionCounter);
            values.put("door_counter", doorCounter);
            values.put("fire_counter", fireCounter);
            values.put("total_sites_counter", totalSitesCounter);
            values.put("theft_counter", theftCounter);
            values.put("temperature_counter", temperatureCounter);

            long result = db.insert("home_data", null, values);
            if (result == -1) {
                Log.e("DbHelper", "Failed to insert home data entry");
            } else {
                Log.d("DbHelper", "Home data entry inserted successfully. Row ID: " + result);
            }

            // This runs whether or not insert returned -1, so the transaction is marked successful
            // unless an exception skips this line.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closing here ends the connection that getWritableDatabase handed out, and the next
            // call to it opens a new one.
            db.close();
        }
    }

}
