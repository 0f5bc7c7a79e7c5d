/*
 * Fields of one site row; every value, the timestamp included, is a String.
 */
package app.alarm.report;

public final class SiteItem {
    public String timestamp;
    public String location;
    public String siteId;
    public String mainPower;
    public String siteName;
}
