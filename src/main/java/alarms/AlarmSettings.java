/*
 * A mutable value object that AlarmSwitchListener edits in place and updateSiteAlarms writes as
 * one row.
 */
package alarms;

/**
 * A site's alarm settings, one field per column of the alarms table (1 = on). The defaults are
 * the table defaults, so a site without a row behaves as a new one.
 */
public final class AlarmSettings {
    public int notification = 1, door = 1, siren = 1, pir = 1, fire = 1, theft = 1, bts = 1, btsValue = 47;
}
