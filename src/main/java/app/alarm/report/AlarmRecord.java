/*
 * An immutable battery-health row. The int index is kept as its decimal string, so the adapter can
 * put it straight into a TextView.
 */
package app.alarm.report;

public final class AlarmRecord {
    public final String bbHealth;
    public final String bb1Health;
    public final String index;
    public final String siteId;
    public final String siteName;
    public final String timestamp;

    public AlarmRecord(int index, String siteId, String siteName, String timestamp, String bbHealth, String bb1Health) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.timestamp = timestamp;
        this.index = String.valueOf(index);
        this.bbHealth = bbHealth;
        this.bb1Health = bb1Health;
    }
}
