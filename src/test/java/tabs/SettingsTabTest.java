/*
 * Drives the Dashboard under Robolectric against the support Backend and Ui helpers, all on the
 * main thread. It opens the Settings tab and checks the session's user name and the version line.
 * It then taps the system settings card, confirms that the started intent targets
 * SystemSettingsActivity, and checks that the activity built from that intent lists four
 * preference titles. Back from there must finish that activity and start a Dashboard again. That
 * Dashboard is rebuilt from the captured intent and must reopen with the Settings tab checked and
 * the name shown.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.SystemSettings.SystemSettingsActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Backend;
import support.Ui;

/** The Settings tab: the user's name, and the card to the app's preferences, whose back returns to the tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void showsTheUserAndOpensSystemSettingsAndBack() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        Backend.await();
        Ui.tap(d.findViewById(R.id.navigation_settings));
        Backend.await();
        List<String> shown = Ui.texts(d.findViewById(R.id.nav_host_fragment_activity_dashboard));
        assertTrue(shown.toString(), shown.contains("Asha Verma"));
        assertTrue(shown.toString(), shown.contains("Version:1.0"));

        while (shadowOf(d).getNextStartedActivity() != null) ;
        // The loop above drained intents already started by the dashboard, so the next one read
        // below can only come from this tap.
        Ui.tap(d.findViewById(R.id.system_settings_card));
        // Runs the main looper's queued tasks, so any click handling posted by the tap has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(SystemSettingsActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started activities, so the test builds the settings activity
        // itself, from the captured intent with its extras.
        SystemSettingsActivity s = Robolectric.buildActivity(SystemSettingsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shown = Ui.texts(s.findViewById(R.id.settings));
        for (String title : new String[]{"Your signature", "Default reply action", "Sync periodically", "Download attachments"}) {
            assertTrue(shown.toString(), shown.contains(title));
        }

        // Back is expected to start a fresh Dashboard as well as finish, so the intent is read
        // from the settings activity's shadow.
        s.onBackPressed();
        Intent back = shadowOf(s).getNextStartedActivity();
        assertTrue(s.isFinishing());
        // Built from that intent; the checks below need it to bring the dashboard back on the
        // Settings tab with the user still shown.
        Dashboard again = Robolectric.buildActivity(Dashboard.class, back).setup().get();
        Backend.await();
        assertTrue(again.bottomNav.getMenu().findItem(R.id.navigation_settings).isChecked());
        assertTrue(Ui.texts(again.findViewById(R.id.nav_host_fragment_activity_dashboard)).contains("Asha Verma"));
        Backend.await();
    }
}
