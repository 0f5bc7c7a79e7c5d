package app.metering;

public final class SiteRecord {
    public final String siteId;
    public final String siteName;
    public final String btsCount;
    public final String doorCount;
    public final String motionCount;

    /**
     * The row number becomes the text of the fifth column.
     */
    public SiteRecord(String siteId, String siteName, String btsCount, String doorCount, int motionCount) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.btsCount = btsCount;
        this.doorCount = doorCount;
        this.motionCount = String.valueOf(motionCount);
    }
}
