/*
 * Maps a switch change to one AlarmSettings field by its index, then writes the whole settings
 * object back through the activity's database at once. Every field's current value is therefore
 * stored, not just the one that changed. Any index above 5 lands in bts.
 */
package alarms;

import android.widget.CompoundButton;

import in.belrelor.wesis_protect.Notifications.NotificationSettings;

/**
 * One of NotificationSettings' switches: index 0 notification (the master switch), 1 door,
 * 2 siren, 3 pir, 4 fire, 5 theft, 6 bts. Each change is written to the site's alarms row at once.
 */
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettings activity;
    public final int index;

    public AlarmSwitchListener(NotificationSettings activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        AlarmSettings settings = activity.alarmSettings;
        // Checked stores 1 and unchecked stores 0, matching the table's on/off encoding.
        int value = checked ? 1 : 0;
        switch (index) {
            case 0:
                settings.notification = value;
                // The master switch locks the others, as onCreate does for a stored 0.
                CompoundButton[] children = {activity.doorSwitch, activity.sirenSwitch, activity.pirSwitch, activity.fireSwitch, activity.theftSwitch, activity.btsSwitch};
                for (CompoundButton child : children) {
                    // setClickable only blocks taps and leaves each child's checked state as it
                    // is, so unlocking brings the children back as they were.
                    child.setClickable(checked);
                }
                break;
            case 1: settings.door = value; break;
            case 2: settings.siren = value; break;
            case 3: settings.pir = value; break;
            case 4: settings.fire = value; break;
            case 5: settings.theft = value; break;
            default: settings.bts = value; break;
        }
        // Runs on every change, the master switch included; updateSiteAlarms creates the site's
        // row if none exists yet.
        activity.database.updateSiteAlarms(activity.siteId, settings);
    }
}
