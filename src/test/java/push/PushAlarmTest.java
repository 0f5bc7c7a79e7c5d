/*
 * Drives the messaging service's onMessageReceived with data bundles and checks everything each
 * message leads to: the alarm screen started, the site's status column in its alarms row, the
 * stored and posted notification, the scheduled work and the spoken alert. Each test signs in for
 * site S101 and saves it, so S101 has an alarms row whose switches set can change; any other site
 * has none. Statuses latch: a raised alarm sets its column to 1, and a later message without that
 * alarm clears it to 0, which re-arms it. The work manager's names and results are emptied before
 * and after each test, so every count starts from zero.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import alarms.AlarmSettings;
import app.handlers.VolleySingleton;
import app.metering.MeteringDbHelper;
import androidx.work.impl.WorkManagerImpl;
import com.google.firebase.messaging.RemoteMessage;
import in.belrelor.wesis_protect.AlarmActivities.BtsAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.FireAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.TheftReceiverActivity;
import in.belrelor.wesis_protect.Notifications.MyFirebaseMessagingService;
import in.belrelor.wesis_protect.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import support.Ui;

/**
 * Push alarms as the service receives them: message title = site id, message = CSV whose field 8 is the
 * voltage and field 9 the area, timestamp = epoch s. The site's row in the alarms table decides what is raised.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {
    Application app;
    MyFirebaseMessagingService service;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        // Saving the site gives S101 its alarms row; the ignored-messages test shows that a site
        // without one raises nothing.
        new VolleySingleton(app).saveSite("S101");
        // Names and results left by an earlier test would break the exact counts asserted below.
        WorkManagerImpl.getInstance().uniqueNames.clear();
        WorkManagerImpl.getInstance().results.clear();
        // A fresh service per test, so no state held by an instance carries over.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The speech engine lives as long as the process; each test starts without one.
        MyFirebaseMessagingService.textToSpeech = null;
    }

    @After
    public void forgetWork() throws Exception {
        // Submitting an empty task and waiting for it lets work the service already queued run
        // before the names and results are cleared, so it cannot land in the next test.
        WorkManagerImpl.getInstance().executor.submit(() -> { }).get();
        WorkManagerImpl.getInstance().uniqueNames.clear();
        WorkManagerImpl.getInstance().results.clear();
    }

    /** Delivers a data message and returns the screen it raised, or null. */
    Intent send(String site, String message) {
        // The keys are the ones the service reads: title carries the site id, message the CSV,
        // timestamp the send time in whole seconds.
        Bundle data = new Bundle();
        data.putString("title", site);
        data.putString("message", message);
        data.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        service.onMessageReceived(new RemoteMessage(data));
        // getNextStartedActivity removes the intent it returns, so each send sees only the screen
        // its own message started, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    int status(String column) {
        // Reads one column of S101's alarms row; signIn created that row, so moveToFirst lands on
        // it.
        try (Cursor c = new VolleySingleton(app).getSiteAlarms("S101")) {
            c.moveToFirst();
            return c.getInt(c.getColumnIndex(column));
        }
    }

    void set(AlarmSettings switches) {
        new VolleySingleton(app).updateSiteAlarms("S101", switches);
    }

    @Test
    public void smokeRaisesTheFireAlarmOnceStoresPostsAndSchedules() throws Exception {
        // Field 8 holds "smoke" and the voltage is 50, which is above the site's BTS threshold
        // (the voltage test shows 47 raises and 48 does not), so only the fire screen is started.
        Intent raised = send("S101", "1,2,3,4,5,6,7,smoke,50,North");
        assertEquals(FireAlarmActivity.class.getName(), raised.getComponent().getClassName());
        assertEquals("S101", raised.getStringExtra("SITE_ID"));
        assertEquals(1, status("alarmsFireStatus"));
        // The whole message text is stored once, under the site id, in MeteringDbHelper's
        // notifications table.
        try (Cursor c = new MeteringDbHelper(app, 1).getReadableDatabase()
                .rawQuery("SELECT notificationsData FROM notifications WHERE notificationsSiteId = ?", new String[]{"S101"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1,2,3,4,5,6,7,smoke,50,North", c.getString(0));
        }
        // The posted notification shows the site id as its title and the raw message as its text.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("S101", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("1,2,3,4,5,6,7,smoke,50,North", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Scheduling runs on the work manager's executor, so the test waits for that executor
        // before checking for the unique name and its single result.
        WorkManagerImpl.getInstance().executor.submit(() -> { }).get();
        assertTrue(WorkManagerImpl.getInstance().uniqueNames.contains("jobTag"));
        assertEquals(1, WorkManagerImpl.getInstance().results.size());
        // The fire screen sounds the app's alarm; once gone, it lets the device sleep and gives back its player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Both the device's default alarm sound and the app's raw alarm resource get media info, a
        // length of 3000 ms and no preparation delay, so the shadow player can prepare whichever
        // one the screen uses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // setup runs create, start and resume, so by the asserts the screen has started its player
        // and taken a wake lock.
        ActivityController<FireAlarmActivity> fire = Robolectric.buildActivity(FireAlarmActivity.class, raised).setup();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(fire.get().mediaPlayer).getState());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Destroying the screen must release the wake lock and the player; END is the state a
        // released player reaches.
        fire.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fire.get().mediaPlayer).getState());

        // Latched: smoke again raises nothing; a message without any alarm re-arms it.
        assertNull(send("S101", "1,2,3,4,5,6,7,smoke,50,North"));
        // The alarm field "8" names no alarm, so the fire status drops back to 0; the switch check
        // below starts from this cleared state.
        assertNull(send("S101", "1,2,3,4,5,6,7,8,50,North"));
        assertEquals(0, status("alarmsFireStatus"));
        // Fire follows the siren switch.
        AlarmSettings switches = new AlarmSettings();
        // With only the siren switch at 0, a fresh smoke message starts no screen and the status
        // stays 0.
        switches.siren = 0;
        set(switches);
        assertNull(send("S101", "1,2,3,4,5,6,7,smoke,50,North"));
        assertEquals(0, status("alarmsFireStatus"));
    }

    @Test
    public void theftRaisesTheTheftAlarmAndMotionIsSpoken() {
        // The message raises the theft screen and also creates the service's speech engine for a
        // spoken alert.
        Intent raised = send("S101", "1,2,3,4,5,6,7,theft pir,50,North");
        assertEquals(TheftReceiverActivity.class.getName(), raised.getComponent().getClassName());
        assertEquals("S101", raised.getStringExtra("SITE_ID"));
        assertEquals(1, status("alarmsTheftStatus"));
        // A new engine can speak only after its init callback (a real one fails an earlier speak): the alert waits for it.
        ShadowTextToSpeech voice = shadowOf(service.textToSpeech);
        assertNull(voice.getLastSpokenText());
        voice.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text ends with the area from field 9.
        assertEquals("Motion at Site North", voice.getLastSpokenText());

        // "siren" alone is not a theft alarm: nothing is raised, and the latched theft status
        // clears to 0.
        assertNull(send("S101", "1,2,3,4,5,6,7,siren,50,North"));
        assertEquals(0, status("alarmsTheftStatus"));
        AlarmSettings switches = new AlarmSettings();
        switches.theft = 0;
        set(switches);
        // With the theft switch at 0, a theft message neither starts a screen nor sets the status.
        assertNull(send("S101", "1,2,3,4,5,6,7,theft,50,North"));
        assertEquals(0, status("alarmsTheftStatus"));
    }

    @Test
    public void voltageAtOrBelowTheSitesThresholdRaisesTheBtsAlarm() {
        // Voltage 47 is at the site's threshold, so the BTS screen opens and receives the voltage
        // string as its VALUE extra.
        Intent raised = send("S101", "1,2,3,4,5,6,7,8,47,North");
        assertEquals(BtsAlarmActivity.class.getName(), raised.getComponent().getClassName());
        assertEquals("S101", raised.getStringExtra("SITE_ID"));
        assertEquals("47", raised.getStringExtra("VALUE"));
        assertEquals(1, status("alarmsBtsStatus"));

        // 48 is above the threshold: nothing is raised and the latched status clears.
        assertNull(send("S101", "1,2,3,4,5,6,7,8,48,North"));
        assertEquals(0, status("alarmsBtsStatus"));
        AlarmSettings switches = new AlarmSettings();
        // Raising the threshold to 49 puts 48 at or below it; the previous message had cleared the
        // status, so the same message now starts the screen with VALUE 48.
        switches.btsValue = 49;
        set(switches);
        assertEquals("48", send("S101", "1,2,3,4,5,6,7,8,48,North").getStringExtra("VALUE"));
    }

    @Test
    public void messagesThatAreIgnored() throws Exception {
        // A site without an alarms row: nothing stored, raised, posted or scheduled.
        assertNull(send("S999", "1,2,3,4,5,6,7,smoke theft,40,North"));
        // The message carried smoke, theft and a voltage of 40, below the threshold, so every
        // alarm path was tried; none of them may leave a stored row.
        try (Cursor c = new MeteringDbHelper(app, 1).getReadableDatabase().rawQuery("SELECT * FROM notifications", null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        WorkManagerImpl.getInstance().executor.submit(() -> { }).get();
        // The executor is drained first, so that a late schedule would show up in the names.
        assertTrue(WorkManagerImpl.getInstance().uniqueNames.isEmpty());

        // The site's notifications switched off: stored, nothing raised.
        AlarmSettings switches = new AlarmSettings();
        // With the notification switch at 0, the same message starts no screen and sets none of
        // the three statuses, so their sum is 0.
        switches.notification = 0;
        set(switches);
        assertNull(send("S101", "1,2,3,4,5,6,7,smoke theft,40,North"));
        assertEquals(0, status("alarmsFireStatus") + status("alarmsTheftStatus") + status("alarmsBtsStatus"));
    }
}
