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
        ContentValues v = new ContentValues();
        v.put("iProtectServerId", iProtectServerId);
        v.put("protocolId", protocolId);
        v.put("siteId", siteId);
        v.put("siteName", siteName);
        v.put("iProtectFlags", iProtectFlags);
        v.put("auxiliaryPower", auxiliaryPower);
        v.put("secondaryCurrent", secondaryCurrent);
        v.put("secondaryCurrent1", secondaryCurrent1);
        v.put("secondaryCurrent2", secondaryCurrent2);
        v.put("secondaryPower3reserved", secondaryPower3reserved);
        v.put("mainPower", mainPower);
        v.put("temperature", temperature);
        v.put("serverTimeStamp", serverTimeStamp);
        v.put("mobileTimeStamp", mobileTimeStamp);
        v.put("batteryEnergy", batteryEnergy);
        v.put("batteryCapacity", batteryCapacity);
        v.put("batteryAH", batteryAH);
        v.put("batteryEnergy1", batteryEnergy1);
        v.put("batteryCapacity1", batteryCapacity1);
        v.put("batteryAH1", batteryAH1);
        v.put("batteryEnergy2", batteryEnergy2);
        v.put("batteryCapacity2", batteryCapacity2);
        v.put("batteryAH2", batteryAH2);
        v.put("installDate", installDate);
        v.put("aging", aging);
        v.put("l1Name", l1Name);
        v.put("l1No", l1No);
        v.put("l2Name", l2Name);
        v.put("l2No", l2No);
        v.put("l3Name", l3Name);
        v.put("l3No", l3No);
        v.put("lvdLoad1", lvdLoad1);
        v.put("lvdLoad2", lvdLoad2);
        v.put("lvdLoad3", lvdLoad3);
        v.put("lvdLoad4", lvdLoad4);
        v.put("lvdBattery", lvdBattery);
        v.put("lvdOrion", lvdOrion);
        v.put("dgFrequency", dgFrequency);
        v.put("mainsFrequency", mainsFrequency);
        SQLiteDatabase db = (SQLiteDatabase) database;
        db.delete("iProtect", "siteId = ?", new String[]{String.valueOf(siteId)});
        db.insert("iProtect", null, v);
    }
}
