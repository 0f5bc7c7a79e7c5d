/*
 * A plain mutable holder with public fields and no logic; every field is null until the response
 * handler sets it.
 */
package app.dashboard;

/**
 * A site of the Dashboard tab, as DashboardResponseHandler fills it: timestamp is serverTimestamp
 * (epoch seconds or "null") and alarmMask the iProtectFlags string; the contacts go to MainActivity
 * when the row is tapped.
 */
public class DashboardSite {
    public String siteId, siteName;
    public String timestamp, alarmMask, customerId;
    public String mobileNumber, l1Name, l1Number, l2Name, l2Number, l3Name, l3Number;
}
