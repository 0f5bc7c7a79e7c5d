/*
 * Checks what the status screen's buttons start. Each test signs in through a stored session with
 * the local server running, opens MainActivity as a list row does, performs a click, and reads the
 * next intent recorded on the activity's shadow. The call buttons' action depends on whether
 * CALL_PHONE has been granted. The logs icon leads to a LogsActivity filled from the server, and
 * the header menu's dialog starts NotificationSettings or a call to the stored registered number.
 */
package status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.List;

import in.belrelor.wesis_protect.Logs.LogsActivity;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.Notifications.NotificationSettings;
import in.belrelor.wesis_protect.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import support.Backend;
import support.Ui;

/** What a person does on the status screen: call a contact, open the logs, use the action dialog. */
@RunWith(RobolectricTestRunner.class)
public class SiteActionsTest {

    @Before
    public void signIn() throws Exception {
        // After the first call in the JVM, start() returns at once, so every test can call it.
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
    }

    static void assertStarted(MainActivity a, String action, String uri) {
        // Consumes the oldest recorded start, so successive calls check the starts in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    @Test
    public void contactButtonsDialWithoutThePermissionAndCallWithIt() throws Exception {
        MainActivity a = Site.openFromRow("S101", "Alpha Hill");
        a.findViewById(R.id.l1_contact).performClick();
        // Without CALL_PHONE the button only opens the dialer with the L1 number.
        assertStarted(a, Intent.ACTION_DIAL, "tel:9800000001");
        // Once the permission is granted on the application, the next click starts ACTION_CALL
        // instead; L3's number comes from the backend record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.l3_contact).performClick();
        assertStarted(a, Intent.ACTION_CALL, "tel:9800000003");
    }

    @Test
    public void logsIconListsTheSiteReadingsNewestFirst() throws Exception {
        MainActivity a = Site.openFromRow("S102", "Bravo Ridge");
        a.getWindow().getDecorView().findViewById(R.id.header_logs).performClick();
        // LogsActivity is built from the intent the icon started, and open waits for its requests.
        LogsActivity logs = Site.open(shadowOf(a).getNextStartedActivity());
        View list = logs.findViewById(R.id.recycler_view);
        // The seed holds four S102 readings: 15 minutes, 2 hours, 6 hours and a day old.
        List<String> rows = Ui.texts(list);
        // Each of the four readings contributes five texts. The first text of each (indices 0, 5,
        // 10, 15) is left out of the compared sublists.
        assertEquals(20, rows.size());
        // The 15-minute-old reading comes first and the day-old one last, at indices 16 to 19.
        assertEquals(List.of("47.9 V", "36.2\u2103", "0001010000000010", "1"), rows.subList(1, 5));
        assertEquals(List.of("53.0 V", "33.0\u2103", "0000000000000010", "4"), rows.subList(16, 20));
        assertTrue(list.isShown());
    }

    @Test
    public void actionDialogOpensNotificationSettingsAndCallsTheRegisteredNumber() throws Exception {
        // commit writes synchronously, so the number is stored before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("WeSisPrefsFile", 0).edit()
                .putString("loggedInRegNo", "9800001001").commit();
        MainActivity a = Site.openFromRow("S101", "Alpha Hill");
        a.getWindow().getDecorView().findViewById(R.id.header_menu).performClick();
        // The latest alert dialog is the one the menu click showed; its two buttons are clicked in
        // turn.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_settings_button).performClick();
        assertEquals(NotificationSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.dialog_call_button).performClick();
        // This test grants no CALL_PHONE, so the call button dials the registered number.
        assertStarted(a, Intent.ACTION_DIAL, "tel:9800001001");
    }
}
