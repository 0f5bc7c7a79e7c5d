/*
 * Immutable record of one site's mains, DG and battery hours for one period; every field is a
 * final String set once by the constructor, so later sorting and display work on the text exactly
 * as stored.
 */
package app.metering;

/**
 * One row of the monthly power-supply list: a site's mains, DG and battery hours ("HH.MM") for the
 * period from startDate to endDate ("yyyy-MM-dd HH:mm:ss", so the text sorts by time).
 */
public final class MonthlyMeteringRecord {
    public final String siteId;
    public final String startDate;
    public final String endDate;
    public final String mainsHour;
    public final String dgHour;
    public final String batteryHour;

    public MonthlyMeteringRecord(String siteId, String startDate, String endDate, String mainsHour, String dgHour, String batteryHour) {
        this.siteId = siteId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.mainsHour = mainsHour;
        this.dgHour = dgHour;
        this.batteryHour = batteryHour;
    }
}
