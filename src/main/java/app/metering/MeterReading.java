package app.metering;

/**
 * Holds a site's id, name, a value and three counts.
 */
public final class MeterReading {

    public String siteId;
    public String siteName;
    public double value;
    public int doorCount, motionCount, btsCount;

    public MeterReading(String siteId, String siteName, double value) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.value = value;
    }

    /**
     * This leaves both strings null, value at 0.0 and all three counts at 0.
     */
    public MeterReading() {
    }
}
