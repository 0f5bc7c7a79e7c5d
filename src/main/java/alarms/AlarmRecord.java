package alarms;

/**
 * The Dashboard site record as MeteringListAdapter shows it: timestamp is serverTimestamp (epoch
 * seconds or "null"), alarmMask the iProtectFlags string and alarmCode the customerId.
 */
public class AlarmRecord extends app.dashboard.AlarmRecord {
    public String timestamp, alarmMask, alarmCode;
}
