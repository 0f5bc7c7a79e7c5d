package app.dashboard;

/**
 * A site of the Dashboard tab as SearchWatcher sees it. Every object is created as
 * l3.AlarmRecord, so the three names are casts of one record.
 */
public class AlarmRecord {
    public String siteId, siteName;
}
