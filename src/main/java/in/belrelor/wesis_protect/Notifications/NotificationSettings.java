/*
 * Lets the user of the logged-in site toggle its alarm notifications and choose the BTS voltage
 * threshold. onCreate reads the site id from WeSisPrefsFile, copies the site's alarm row into
 * alarmSettings, and shows that state in the switches, text and spinner. Only then does it attach
 * the listeners, so loading the saved state does not trigger them. The master switch gates the
 * others: when it is off they are shown unchecked and made unclickable. Spinner selections update
 * alarmSettings.btsValue and write the whole settings object back with updateSiteAlarms.
 */
package in.belrelor.wesis_protect.Notifications;

import alarms.AlarmSwitchListener;
import alarms.AlarmSettings;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.R;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;

public class NotificationSettings extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Switches in the order of their AlarmSwitchListener indices: notification 0, door 1, siren 2,
     * pir 3, fire 4, theft 5, bts 6.
     */
    public CompoundButton notificationSwitch;
    public CompoundButton doorSwitch;
    public CompoundButton sirenSwitch;
    public CompoundButton pirSwitch;
    public CompoundButton fireSwitch;
    public CompoundButton theftSwitch;
    public CompoundButton btsSwitch;

    /**
     * Counts onItemSelected calls since onCreate. The spinner reports its initial selection once
     * after layout, and that first call is skipped, so opening the screen saves nothing extra.
     */
    public int selectionCount;

    public TextView btsValueText;
    public VolleySingleton database;
    public String siteId;

    public Spinner btsValueSpinner;
    /**
     * Threshold choices offered in the spinner, 44 to 52 inclusive; for a stored value outside
     * this list, indexOf below returns -1.
     */
    public final Integer[] spinnerValues = { 44, 45, 46, 47, 48, 49, 50, 51, 52};
    /**
     * Holds the site's settings as loaded, plus later spinner changes; it is the object passed to
     * updateSiteAlarms.
     */
    public final AlarmSettings alarmSettings = new AlarmSettings();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        selectionCount = 0;
        ActionBar actionBar = getSupportActionBar();
        // Show the home/up button in the action bar.
        ToolbarWidgetWrapper decorToolbar = (ToolbarWidgetWrapper) actionBar.mDecorToolbar;
        int displayOptions = decorToolbar.mDisplayOpts;
        actionBar.mDisplayHomeAsUpSet = true;
        decorToolbar.setDisplayOptions(displayOptions & ~DISPLAY_HOME_AS_UP | DISPLAY_HOME_AS_UP);

        SharedPreferences preferences = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        // siteId is null when no site is stored in preferences; it is still used as the title and
        // as the key for the queries and writes below.
        siteId = preferences.getString("loggedInSiteId",null);
        getSupportActionBar().setTitle(siteId);

        database = new VolleySingleton(this);

        notificationSwitch = findViewById(R.id.notificationSwitch);
        doorSwitch = findViewById(R.id.door_notification);
        sirenSwitch = findViewById(R.id.siren_notification);
        pirSwitch = findViewById(R.id.pir_notification);
        fireSwitch = findViewById(R.id.fire_notification);
        theftSwitch = findViewById(R.id.theft_notification);
        btsSwitch = findViewById(R.id.bts_notification);

        btsValueSpinner = findViewById(R.id.bts_select_value);
        btsValueText = findViewById(R.id.bts_defined_value);

        // Get from database to show default switch state & value
        Cursor c = database.getSiteAlarms(siteId);
        c.moveToFirst();
        // Without a row, every switch stays unchecked and clickable, and alarmSettings keeps the
        // values AlarmSettings was constructed with.
        if (c.getCount() > 0) {

            int notificationIndex = c.getColumnIndex("alarmsNotification");
            int doorIndex = c.getColumnIndex("alarmsDoor");
            int sirenIndex = c.getColumnIndex("alarmsSiren");
            int pirIndex = c.getColumnIndex("alarmsPir");
            int fireIndex = c.getColumnIndex("alarmsFire");
            int theftIndex = c.getColumnIndex("alarmsTheft");
            int btsIndex = c.getColumnIndex("alarmsBts");
            int btsValueIndex = c.getColumnIndex("alarmsBtsValue");

            int notification = c.getInt(notificationIndex);
            int door = c.getInt(doorIndex);
            int siren = c.getInt(sirenIndex);
            int pir = c.getInt(pirIndex);
            int fire = c.getInt(fireIndex);
            int theft = c.getInt(theftIndex);
            int bts = c.getInt(btsIndex);
            int btsValue = c.getInt(btsValueIndex);

            alarmSettings.notification = notification;
            alarmSettings.door = door;
            alarmSettings.siren = siren;
            alarmSettings.pir = pir;
            alarmSettings.fire = fire;
            alarmSettings.theft = theft;
            alarmSettings.bts = bts;
            alarmSettings.btsValue = btsValue;

            // Sub-switches are checked only while the master flag is 1. Otherwise they are left
            // unchecked and made unclickable even if their own columns are 1, while alarmSettings
            // still keeps those stored values.
            if (notification == 1) {
                notificationSwitch.setChecked(true);

                if (door == 1)
                    doorSwitch.setChecked(true);

                if (siren == 1)
                    sirenSwitch.setChecked(true);

                if (pir == 1)
                    pirSwitch.setChecked(true);

                if (fire == 1)
                    fireSwitch.setChecked(true);

                if (theft == 1)
                    theftSwitch.setChecked(true);

                if (bts == 1)
                    btsSwitch.setChecked(true);

            } else {
                doorSwitch.setClickable(false);
                sirenSwitch.setClickable(false);
                pirSwitch.setClickable(false);
                fireSwitch.setClickable(false);
                theftSwitch.setClickable(false);
                btsSwitch.setClickable(false);
            }
        }
        c.close();

        // Listeners are attached only after the setChecked calls above, so restoring the saved
        // state does not trigger them.
        notificationSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 0));
        doorSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 1));
        sirenSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 2));
        pirSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 3));
        fireSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 4));
        theftSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 5));
        btsSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, 6));

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, spinnerValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        btsValueSpinner.setAdapter(adapter);
        // The spinner is positioned on the stored threshold before its listener is attached; the
        // listener's first callback is still ignored through selectionCount.
        btsValueSpinner.setSelection(java.util.Arrays.asList(spinnerValues).indexOf(alarmSettings.btsValue));

        // The text and the spinner show the stored threshold.
        btsValueText.setText(String.valueOf(alarmSettings.btsValue));
        btsValueSpinner.setOnItemSelectedListener(this);
        // Writes alarmSettings back for siteId on every creation: the values just loaded, or the
        // constructed defaults when the site had no row.
        database.updateSiteAlarms(siteId,alarmSettings);
    }

    /**
     * Ignores the first callback. For later ones, the chosen Integer is parsed back to an int and
     * stored in alarmSettings.btsValue, shown in a toast and the text view, and the whole settings
     * object is saved; e.g. picking 47 saves btsValue 47.
     */
    @Override
    public final void onItemSelected(AdapterView < ? > parent,View view,int position,long id){
        if (selectionCount > 0) {
            String selectedValue = parent.getItemAtPosition(position).toString();
            int intSelectedValue = Integer.parseInt(selectedValue);
            alarmSettings.btsValue = intSelectedValue;
            Toast.makeText(getApplicationContext(), selectedValue, Toast.LENGTH_SHORT).show();
            System.out.println("SELECTED : " + selectedValue);
            btsValueSpinner.setSelection(position);
            btsValueSpinner.setOnItemSelectedListener(this);
            btsValueText.setText(selectedValue);
            database.updateSiteAlarms(siteId,alarmSettings);
        }
        // Incremented after the check, so the count is 0 only on the first call.
        selectionCount++;
    }
    /**
     * A missing selection needs no change; the method exists only to satisfy
     * OnItemSelectedListener.
     */
    @Override
    public final void onNothingSelected(AdapterView < ? > parent){
    }
}
