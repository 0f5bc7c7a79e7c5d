/*
 * Logs out twice from the same setup, once through each button, checking that the session keys in
 * the preferences file are cleared and the site's alarm row is removed from the local store. Each
 * round writes the session and the row again first, because the previous round's logout deleted
 * them.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Ui;

/** Logout from Home's icon and from Settings' button: the session and the alarm rows go, and the login opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void homeIconAndSettingsButtonLogOut() throws Exception {
        Backend.start();
        // Index 0 is Home's icon, index 1 Settings' button; way picks both the button and whether
        // Dashboard opens on Settings.
        int[] buttons = {R.id.home_logout, R.id.logout_button};
        for (int way = 0; way < 2; way++) {
            Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
            VolleySingleton alarms = new VolleySingleton(RuntimeEnvironment.getApplication());
            alarms.saveSite("S101");
            Dashboard d = Screen.open(Dashboard.class, Screen.intent(Dashboard.class).putExtra("navigateToSettings", way == 1));
            // Exactly one row before the tap, so the later count of 0 shows the logout removed it.
            assertEquals(1, alarms.getSiteAlarms("S101").getCount());
            Screen.tap(d.findViewById(buttons[way]));

            SharedPreferences p = d.getSharedPreferences("WeSisPrefsFile", 0);
            // The default of true means only a stored false passes; the string reads pass only
            // once the keys are gone.
            assertFalse(p.getBoolean("loggedInStatus", true));
            assertNull(p.getString("loggedInPhoneNo", null));
            assertNull(p.getString("loggedInPassword", null));
            assertEquals(0, alarms.getSiteAlarms("S101").getCount());
            assertEquals(LoginActivity.class.getName(), Screen.started());
        }
    }
}
