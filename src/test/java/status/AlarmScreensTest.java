/*
 * Drives the site screen's alarm paths: a site is opened from its list row, its reading is
 * compared with a stored threshold or its theft flag, and the alarm activity it starts is built
 * from that exact intent. Acknowledging has to close the alarm screen, release its wake lock and
 * player, and start the site screen again, which must then not raise the same alarm. Every test
 * first registers media sources, so the players the alarm screens create can be prepared and
 * started. The local alarm table is read back through Site.stored to see the raised status.
 */
package status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static status.Site.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import java.io.IOException;
import android.media.RingtoneManager;
import android.widget.TextView;

import alarms.AlarmSettings;
import app.handlers.VolleySingleton;
import in.belrelor.wesis_protect.AlarmActivities.BtsAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.TheftReceiverActivity;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import support.Backend;
import support.Ui;

/** The alarm screens MainActivity raises from a record, their acknowledgement, and the site shown again after it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {
    /**
     * The site id is bound to the ?; the status reads "1" while the alarm is raised and "0" once
     * re-armed, as the tests below check.
     */
    static final String BTS_STATUS = "select alarmsBtsStatus from alarms where alarmsSiteId = ?";

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        // The device's alarm and ringtone sounds, which the alarm screens play, and the app's own alarm sound.
        for (int type : new int[]{RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE}) {
            // MediaInfo(3000, 0): a duration of 3000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    RingtoneManager.getDefaultUri(type)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        // The app's raw alarm resource is registered as well, under its android.resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alarm), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void mainsBelowTheSiteThresholdRaisesTheBtsScreenOnce() throws Exception {
        // The site's alarm row, as the Dashboard list creates it, with a 48 V threshold, as NotificationSettings stores it.
        VolleySingleton alarms = new VolleySingleton(RuntimeEnvironment.getApplication());
        // The row is created first and only then given the threshold.
        alarms.saveSite("S102");
        AlarmSettings settings = new AlarmSettings();
        settings.btsValue = 48;
        alarms.updateSiteAlarms("S102", settings);

        MainActivity site = Site.openFromRow("S102", "Bravo Ridge");
        // S102 reads 47.9 V.
        assertEquals("47.9V\uD83D\uDE13", text(site, R.id.main_power_text));
        // 47.9 is below the threshold of 48, so the reading is drawn red.
        assertEquals(Color.RED, ((TextView) site.findViewById(R.id.main_power_text)).getCurrentTextColor());
        assertEquals("BTS Threshold : 48 V", text(site, R.id.grid_info_text));
        // The site screen starts the alarm screen itself; this recorded intent is used unchanged
        // below, extras included.
        Intent raised = shadowOf(site).getNextStartedActivity();
        assertEquals(BtsAlarmActivity.class.getName(), raised.getComponent().getClassName());
        // "1" marks the alarm as raised for S102.
        assertEquals("1", Site.stored(BTS_STATUS, "S102"));

        ActivityController<BtsAlarmActivity> screen = Robolectric.buildActivity(BtsAlarmActivity.class, raised).setup();
        BtsAlarmActivity alarm = screen.get();
        // Site id and reading joined by a newline show that the intent's extras reached the alarm
        // screen.
        assertEquals("S102\n 47.9V", text(alarm, R.id.bldsitenamevalue));
        // While it shows, the alarm screen holds a wake lock.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        alarm.findViewById(R.id.dismisscriticalalarm).performClick();
        // The acknowledgement goes back to the site and closes the alarm screen; the stored status keeps the screen
        // from ringing again. Once gone, the screen lets the device sleep and gives back its player.
        assertTrue(alarm.isFinishing());
        // The release checks follow destroy because they concern the screen's teardown.
        screen.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(State.END, shadowOf(alarm.mediaPlayer).getState());
        // Built from the intent the acknowledgement started; its empty start queue below shows no
        // second alarm was raised.
        MainActivity back = Site.open(shadowOf(alarm).getNextStartedActivity());
        assertEquals("Bravo Ridge", text(back, R.id.site_name_text));
        assertNull(shadowOf(back).getNextStartedActivity());

        // A threshold below the reading re-arms the alarm.
        settings.btsValue = 47;
        alarms.updateSiteAlarms("S102", settings);
        MainActivity rearmed = Site.openFromRow("S102", "Bravo Ridge");
        // Same reading as before; only the symbol after it changes with the alarm state.
        assertEquals("47.9V\uD83D\uDE0A", text(rearmed, R.id.main_power_text));
        assertEquals("0", Site.stored(BTS_STATUS, "S102"));
    }

    @Test
    public void theftFlagRaisesTheTheftScreenUntilAcknowledged() throws Exception {
        // S106's record carries the theft flag.
        MainActivity site = Site.openFromRow("S106", "Foxtrot Base");
        // The latest dialog is the theft warning the site shows while it starts the theft screen.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Battery Might be Insecure!", shadowOf(warning).getMessage().toString());
        Intent raised = shadowOf(site).getNextStartedActivity();
        assertEquals(TheftReceiverActivity.class.getName(), raised.getComponent().getClassName());

        ActivityController<TheftReceiverActivity> screen = Robolectric.buildActivity(TheftReceiverActivity.class, raised).setup();
        TheftReceiverActivity alarm = screen.get();
        assertEquals("S106", text(alarm, R.id.theftsitenamevalue));
        // Dismissed before acknowledging; the last check shows returning to the site opened no new
        // dialog, since the latest is still this one.
        warning.dismiss();
        alarm.findViewById(R.id.acknowledgetheftalarm).performClick();
        assertTrue(alarm.isFinishing());
        screen.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(State.END, shadowOf(alarm.mediaPlayer).getState());
        // The acknowledgement is stored per site id in its own preferences file, and the reopened
        // site below starts no theft screen.
        assertTrue(alarm.getSharedPreferences("TheftAcknowledgements", 0).getBoolean("S106", false));
        MainActivity back = Site.open(shadowOf(alarm).getNextStartedActivity());
        assertEquals("Foxtrot Base", text(back, R.id.site_name_text));
        assertNull(shadowOf(back).getNextStartedActivity());
        assertEquals(warning, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDeviceToneThatCannotBePlayedLeavesTheAppsOwnAlarmSounding() {
        // The device's tones cannot be read (as with a tone set to none).
        for (int type : new int[]{RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE}) {
            // The player fails with this IOException on both device tone sources.
            ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    RingtoneManager.getDefaultUri(type)), new IOException("no tone"));
        }
        // A bare intent with a site id and a value is enough for both screens, and each is given
        // the same one.
        Intent raised = new Intent().putExtra("SITE_ID", "S102").putExtra("VALUE", "46");
        BtsAlarmActivity bts = Robolectric.buildActivity(BtsAlarmActivity.class, raised).setup().get();
        TheftReceiverActivity theft = Robolectric.buildActivity(TheftReceiverActivity.class, raised).setup().get();
        // Though the device tones failed, both players have to be playing the app's raw alarm
        // resource.
        for (ShadowMediaPlayer player : new ShadowMediaPlayer[]{shadowOf(bts.mediaPlayer), shadowOf(theft.mediaPlayer)}) {
            assertEquals(State.STARTED, player.getState());
            assertEquals(R.raw.alarm, player.getSourceResId());
        }
    }
}
