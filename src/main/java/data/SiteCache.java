/*
 * Keeps one cached record per site in a table of a writable database opened when the cache is
 * built. updateSite puts its thirty-nine arguments into a ContentValues, each under the column of
 * the same name. It then deletes any row with that siteId and inserts the new one, so repeated
 * updates leave a single row per site.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.metering.MeteringDbHelper;

/**
 * The iProtect table of IProtect.db: one row per site, the latest record from the server. MainActivity
 * paints from it, so the screen still shows the last values when the server cannot be reached.
 */
public final class SiteCache {

    public final int kind;
    /** The writable IProtect.db (MainActivity casts it to SQLiteDatabase). */
    public final Object database;

    public SiteCache(Context context, int kind) {
        this.kind = kind;
        // getWritableDatabase may create or upgrade the database file, so building the cache does
        // disk work on the calling thread; the handle is kept for the cache's whole life.
        this.database = new MeteringDbHelper(context, 1).getWritableDatabase();
    }

    /** Replaces the site's row; the arguments follow the iProtect column order. */
    public final void updateSite(Integer iProtectServerId, Integer protocolId, String siteId, String siteName,
                                 String iProtectFlags, String auxiliaryPower, String secondaryCurrent,
                                 String secondaryCurrent1, String secondaryCurrent2, String secondaryPower3reserved,
                                 String mainPower, String temperature, String serverTimeStamp, String mobileTimeStamp,
                                 String batteryEnergy, String batteryCapacity, String batteryAH,
                                 String batteryEnergy1, String batteryCapacity1, String batteryAH1,
                                 String batteryEnergy2, String batteryCapacity2, String batteryAH2,
                                 String installDate, String aging, String l1Name, String l1No, String l2Name,
                                 String l2No, String l3Name, String l3No, String lvdLoad1, String lvdLoad2,
                                 String lvdLoad3, String lvdLoad4, String lvdBattery, String lvdOrion,
                                 String dgFrequency, String mainsFrequency) {
        // Each put names its column explicitly, so the argument order only has to match the
        // parameter list, not the table layout.
        ContentValues values = new ContentValues();
        // The two Integer arguments are stored as numbers and the rest as text exactly as
        // received; a null argument is put as SQL NULL.
        values.put("iProtectServerId", iProtectServerId);
        values.put("protocolId", protocolId);
        // siteId is the key the delete below matches on, so it decides which cached row is
        // replaced.
        values.put("siteId", siteId);
        values.put("siteName", siteName);
        values.put("iProtectFlags", iProtectFlags);
        values.put("auxiliaryPower", auxiliaryPower);
        values.put("secondaryCurrent", secondaryCurrent);
        values.put("secondaryCurrent1", secondaryCurrent1);
        values.put("secondaryCurrent2", secondaryCurrent2);
        values.put("secondaryPower3reserved", secondaryPower3reserved);
        values.put("mainPower", mainPower);
        values.put("temperature", temperature);
        values.put("serverTimeStamp", serverTimeStamp);
        values.put("mobileTimeStamp", mobileTimeStamp);
        values.put("batteryEnergy", batteryEnergy);
        values.put("batteryCapacity", batteryCapacity);
        values.put("batteryAH", batteryAH);
        values.put("batteryEnergy1", batteryEnergy1);
        values.put("batteryCapacity1", batteryCapacity1);
        values.put("batteryAH1", batteryAH1);
        values.put("batteryEnergy2", batteryEnergy2);
        values.put("batteryCapacity2", batteryCapacity2);
        values.put("batteryAH2", batteryAH2);
        values.put("installDate", installDate);
        values.put("aging", aging);
        values.put("l1Name", l1Name);
        values.put("l1No", l1No);
        values.put("l2Name", l2Name);
        values.put("l2No", l2No);
        values.put("l3Name", l3Name);
        values.put("l3No", l3No);
        values.put("lvdLoad1", lvdLoad1);
        values.put("lvdLoad2", lvdLoad2);
        values.put("lvdLoad3", lvdLoad3);
        values.put("lvdLoad4", lvdLoad4);
        values.put("lvdBattery", lvdBattery);
        values.put("lvdOrion", lvdOrion);
        values.put("dgFrequency", dgFrequency);
        values.put("mainsFrequency", mainsFrequency);
        // The cast holds because the constructor stored the result of getWritableDatabase.
        SQLiteDatabase db = (SQLiteDatabase) database;
        // The delete runs before the insert; in the other order the fresh row would be removed
        // along with the old one.
        db.delete("iProtect", "siteId = ?", new String[]{String.valueOf(siteId)});
        db.insert("iProtect", null, values);
    }
}
