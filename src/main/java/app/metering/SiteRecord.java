package app.metering;

public final class SiteRecord {
    public final String siteId;
    public final String siteName;
    public final String btsCount;
    public final String doorCount;
    public final String motionCount;

    /**
     * D and E are stored as given. The int num becomes the text for motionCount.
     */
    public SiteRecord(String siteId, String siteName, String D, String E, int num) {
        String s2=D;
        this.siteId = siteId;
        this.siteName = siteName;
        this.btsCount = s2;
        this.doorCount = E;
        this.motionCount = String.valueOf(num);
    }
}
