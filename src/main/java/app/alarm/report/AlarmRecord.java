package app.alarm.report;

/**
 * One listed battery site. index is the 1-based list number, held as a String so it can go
 * straight to TextView.setText.
 */
public final class AlarmRecord {
    public final String batteryPercent;
    public final String capacityPercent;
    public final String index;
    public final String siteId;
    public final String siteName;
    public final String timestamp;

    public AlarmRecord(int i, String siteId, String siteName, String timestamp, String batteryPercent, String capacityPercent) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        index = String.valueOf(i);
        this.batteryPercent = batteryPercent;
        this.capacityPercent = capacityPercent;
    }
}
