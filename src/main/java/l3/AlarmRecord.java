package l3;

/**
 * The Dashboard site record as DashboardResponseHandler fills it; the contacts go to MainActivity
 * when the row is tapped.
 */
public class AlarmRecord extends alarms.AlarmRecord {
    public String mobileNumber, l1Name, l1Number, l2Name, l2Number, l3Name, l3Number;
}
