/*
 * A mutable row model shared by the alarm report lists. The number, site, time and three levels of
 * contact name and number are set at construction, while duration stays null until a caller fills
 * it.
 */
package app.alarm.report;

/**
 * One row of the alarm report lists (battery, DG, door, fire, mains, motion, theft).
 */
public final class AlarmItem {
    /**
     * The row's display number, and the only field fixed after construction.
     */
    public final int index;
    public String siteId, siteName, timestamp;
    public String l1Name, l2Name, l3Name, l1Number, l2Number, l3Number;
    // Hours since the alarm ("%.2f" or "N/A").
    public String duration;

    public AlarmItem(int index, String siteId, String siteName, String timestamp, String l1Name, String l2Name, String l3Name, String l1Number, String l2Number, String l3Number) {
        this.index = index;
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        this.l1Name = l1Name;
        this.l2Name = l2Name;
        this.l3Name = l3Name;
        this.l1Number = l1Number;
        this.l2Number = l2Number;
        this.l3Number = l3Number;
    }
}
