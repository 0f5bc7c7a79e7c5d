/*
 * Exercises NotificationSettings against the alarms table that VolleySingleton manages for site
 * S101. Each switch is tapped with real touches and the main looper idled so that its listener
 * writes the column, which column() then reads back. The BTS spinner runs with the framework's
 * real selection behaviour, switched on by a system property for this test only. Later openings of
 * the screen show that it starts from the stored values.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import alarms.AlarmSettings;
import app.handlers.VolleySingleton;
import in.belrelor.wesis_protect.Notifications.NotificationSettings;
import in.belrelor.wesis_protect.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Ui;

/** The site's alarm switches and BTS threshold: shown from the alarms table, and each change written back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void showsTheStoredSwitchesAndWritesEachChange() {
        // The framework's own spinner: a selection is reported once, on the next layout (Robolectric's calls back at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            check();
        } finally {
            // Cleared in finally so other tests get Robolectric's immediate spinner callback
            // again.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    static void check() {
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        // A site that has no row yet (the Dashboard tab never listed it): a change is kept all the same.
        NotificationSettings first = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        // Two taps on door leave alarmsDoor at 0 while the untouched fire column reads 1, so the
        // taps were written although the site had no row before the screen opened.
        tap(first.doorSwitch);
        tap(first.doorSwitch);
        assertEquals(0, column("alarmsDoor"));
        assertEquals(1, column("alarmsFire"));

        VolleySingleton table = new VolleySingleton(RuntimeEnvironment.getApplication());
        // saveSite is called before updateSiteAlarms, which writes door 0 and threshold 49; the
        // other fields keep AlarmSettings' defaults.
        table.saveSite("S101");
        AlarmSettings stored = new AlarmSettings();
        stored.door = 0;
        stored.btsValue = 49;
        table.updateSiteAlarms("S101", stored);

        NotificationSettings s = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        // The idle lets the real spinner report its initial selection on layout before any values
        // are read.
        idle();
        assertTrue(Ui.texts(s.getWindow().getDecorView()).contains("S101"));
        assertTrue(s.notificationSwitch.isChecked());
        assertFalse(s.doorSwitch.isChecked());
        assertTrue(s.sirenSwitch.isChecked() && s.btsSwitch.isChecked());
        assertEquals("49", ((TextView) s.findViewById(R.id.bts_defined_value)).getText().toString());
        // The spinner's items are Integers, so 49 is compared as a boxed int.
        assertEquals(49, ((Spinner) s.findViewById(R.id.bts_select_value)).getSelectedItem());

        tap(s.doorSwitch);
        tap(s.pirSwitch);
        assertEquals(1, column("alarmsDoor"));
        assertEquals(0, column("alarmsPir"));
        ((Spinner) s.findViewById(R.id.bts_select_value)).setSelection(7);
        // Without this idle the real spinner would not yet have reported position 7, which holds
        // 51.
        idle();
        assertEquals(51, column("alarmsBtsValue"));
        assertEquals("51", ((TextView) s.findViewById(R.id.bts_defined_value)).getText().toString());

        // The master switch off locks the others; the screen opened again shows them all off and locked.
        tap(s.notificationSwitch);
        assertEquals(0, column("alarmsNotification"));
        tap(s.theftSwitch);
        assertEquals(1, column("alarmsTheft"));
        NotificationSettings again = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        // Reopened, every switch reads off and theft no longer takes clicks, yet alarmsDoor still
        // holds 1: the screen shows them off without rewriting their columns.
        assertFalse(again.notificationSwitch.isChecked() || again.doorSwitch.isChecked() || again.theftSwitch.isClickable());
        assertEquals(1, column("alarmsDoor"));
    }

    static void tap(CompoundButton b) {
        Ui.tap(b);
        // Idling after each tap makes sure the listener's write has run before the column is read.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int column(String name) {
        try (Cursor c = new VolleySingleton(RuntimeEnvironment.getApplication()).getSiteAlarms("S101")) {
            // The result of moveToFirst is not checked, so with no row for S101 the getInt below
            // would throw.
            c.moveToFirst();
            return c.getInt(c.getColumnIndex(name));
        }
    }
}
