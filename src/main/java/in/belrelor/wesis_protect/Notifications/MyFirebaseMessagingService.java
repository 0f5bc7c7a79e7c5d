/*
 * Handles incoming cloud messages about alarm sites and refreshed registration tokens.
 * onMessageReceived reads a data message whose title is the site id and whose message is a
 * comma-separated reading. It drops the message unless the site has a row from
 * VolleySingleton.getSiteAlarms and the message's timestamp is newer than that row's
 * serverTimeStamp; otherwise it stores the message in the notifications table. For sites with
 * notifications enabled it posts a notification, speaks door and motion events, and opens the
 * fire, theft or BTS alarm screen on the rising edge of each condition, keeping per-site latched
 * statuses through updateAlarmStatus. It also enqueues the periodic MyWorker job, and all messages
 * in the process share one static text-to-speech engine and a notification counter.
 */
package in.belrelor.wesis_protect.Notifications;

import E0.TokenListener;

import V1.TaskExecutors;
import V1.ContinuationEntry;

import alarms.SpeechInitListener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Logger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.AlarmActivities.BtsAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.FireAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.TheftReceiverActivity;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.SiteDetails.SiteDetailsActivity;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.metering.MeteringDbHelper;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Per-process counter starting at 0, used as both the notification id and the PendingIntent
     * request code; it starts again from 0 whenever the process is recreated, so ids repeat across
     * restarts.
     */
    public static int notificationCounter;

    /**
     * Runs the whole alarm pipeline on the thread that delivers the message. An exception from a
     * malformed payload (missing title or message, fewer than ten comma fields, non-numeric
     * voltage) escapes before anything is stored.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d("MyFirebaseMsgingService", "MESSAGE data payload: " + remoteMessage.getData());

        // Check if message contains a notification payload.
        StringBuilder payloadLog = new StringBuilder("MESSAGE notification payload: ");
        // Build the notification part from the message bundle if not done yet.
        if (remoteMessage.notification == null) {
            Bundle bundle = remoteMessage.bundle;
            // The bundle is turned into a notification only if VolleySingleton.isNotification
            // accepts it; otherwise notification stays null.
            if (VolleySingleton.isNotification(bundle)) {
                VolleySingleton params = new VolleySingleton(bundle);
                RemoteMessage.Notification notificationPayload = new RemoteMessage.Notification(16);
                params.getString("gcm.n.title");
                params.getLocalizationResource("gcm.n.title");
                Object[] titleArgs = params.getLocalizationArgs("gcm.n.title");
                if (titleArgs != null) {
                    String[] titleArgStrings = new String[titleArgs.length];
                    for (int i = 0; i < titleArgs.length; i++) {
                        titleArgStrings[i] = String.valueOf(titleArgs[i]);
                    }
                }
                params.getString("gcm.n.body");
                params.getLocalizationResource("gcm.n.body");
                Object[] bodyArgs = params.getLocalizationArgs("gcm.n.body");
                if (bodyArgs != null) {
                    String[] bodyArgStrings = new String[bodyArgs.length];
                    for (int i = 0; i < bodyArgs.length; i++) {
                        bodyArgStrings[i] = String.valueOf(bodyArgs[i]);
                    }
                }
                params.getString("gcm.n.icon");
                if (TextUtils.isEmpty(params.getString("gcm.n.sound2"))) {
                    params.getString("gcm.n.sound");
                }
                params.getString("gcm.n.tag");
                params.getString("gcm.n.color");
                params.getString("gcm.n.click_action");
                params.getString("gcm.n.android_channel_id");
                String link = params.getString("gcm.n.link_android");
                if (TextUtils.isEmpty(link)) {
                    link = params.getString("gcm.n.link");
                }
                if (!TextUtils.isEmpty(link)) {
                    Uri.parse(link);
                }
                params.getString("gcm.n.image");
                params.getString("gcm.n.ticker");
                params.getInteger("gcm.n.notification_priority");
                params.getInteger("gcm.n.visibility");
                params.getInteger("gcm.n.notification_count");
                params.getBoolean("gcm.n.sticky");
                params.getBoolean("gcm.n.local_only");
                params.getBoolean("gcm.n.default_sound");
                params.getBoolean("gcm.n.default_vibrate_timings");
                params.getBoolean("gcm.n.default_light_settings");
                params.getLightSettings();
                params.getEventTime();
                params.getVibrateTimings();
                // Storing the result in notification means later reads of this message skip the rebuild
                // above.
                remoteMessage.notification = notificationPayload;
            }
        }
        // Logs null when neither the message nor its bundle carried a notification part.
        Log.d("MyFirebaseMsgingService", payloadLog.append(remoteMessage.notification).toString());


        // Only data messages are handled, and only while the prefsAllNotifications switch is on;
        // the preference defaults to true, so a fresh install processes messages.
        if(remoteMessage.getData().size() > 0) {
            SharedPreferences preferences = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
            boolean allNotifications = preferences.getBoolean("prefsAllNotifications", true);
            if (allNotifications) {

                Map<String, String> data = remoteMessage.getData();

                // Single quotes and surrounding whitespace are removed from the title to get the
                // site id, e.g. " 'S12' " becomes S12. This id is also spliced into the SQL text
                // below, so removing the quotes keeps it from ending the string literal there.
                String site_id = data.get("title").replaceAll("'", "").trim();
                String message = data.get("message");
                String notification_timestamp = data.get("timestamp");
                // Example: message "a,b,c,d,e,f,g,h,47,North" gives voltage 47 and siteAreaName
                // "North".
                int voltage = Integer.valueOf(message.split(",")[8]);
                // Index 9 is the area name used in the spoken announcements; a message with fewer
                // than ten comma fields throws here.
                String siteAreaName = String.valueOf(message.split(",")[9]);
                System.out.println("MESSAGE DT :" + message + site_id);
                // The same db object reads the site's alarm row and later writes its latched
                // statuses.
                VolleySingleton db = new VolleySingleton(this);
                Cursor c = db.getSiteAlarms(site_id);
                c.moveToFirst();
                // A site with no alarm row is ignored; the message is neither stored nor shown.
                if (c.getCount() > 0) {
                    System.out.println("MESSAGE GOT UR SITE :" + site_id);
                    long time_stamp = 0;
                    long notification_time_stamp = 0;
                    // If the message timestamp does not parse, both values stay 0, and the 0 > 0
                    // test below treats the message as old.
                    try {
                        notification_time_stamp = Long.valueOf(notification_timestamp);
                        time_stamp = c.getLong(c.getColumnIndex("serverTimeStamp"));
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                    System.out.println("MESSAGE Data TIMESTAMP:" + time_stamp);
                    System.out.println("MESSAGE Data NOTIFICATION_TIMESTAMP:" + notification_time_stamp);
                    // Strictly newer only: with serverTimeStamp 1600, a message stamped 1601 is
                    // processed, while 1600 or 1599 goes to the old-message branch.
                    if (notification_time_stamp > time_stamp) {
                        // Keeps one notifications row per site: an existing row for site_id is
                        // overwritten with the newest message and timestamp, otherwise a new row
                        // is inserted.
                        MeteringDbHelper iProtectHelper = new MeteringDbHelper(this, 1);
                        SQLiteDatabase iProtectDb = iProtectHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("notificationsSiteId", site_id);
                        values.put("notificationsData", message);
                        values.put("notificationsTimeStamp", notification_timestamp);
                        Cursor siteRow = iProtectDb.rawQuery("select notificationsSiteId from notifications where notificationsSiteId = '" + site_id + "'", null);
                        if (siteRow.getCount() > 0) {
                            iProtectDb.update("notifications", values, "notificationsSiteId = '" + site_id + "'", null);
                        } else {
                            iProtectDb.insert("notifications", null, values);
                        }
                        siteRow.close();
                        iProtectHelper.close();

                        // The alarm row is read again after the notifications write. Its columns
                        // give the site's enabled flags (1 means on), the BTS threshold and the
                        // three latched statuses.
                        Cursor alarmCursor = db.getSiteAlarms(site_id);
                        alarmCursor.moveToFirst();

                        if (alarmCursor.getCount() > 0) {
                            int notificationIndex = alarmCursor.getColumnIndex("alarmsNotification");
                            int doorIndex = alarmCursor.getColumnIndex("alarmsDoor");
                            int sirenIndex = alarmCursor.getColumnIndex("alarmsSiren");
                            int pirIndex = alarmCursor.getColumnIndex("alarmsPir");
                            int theftIndex = alarmCursor.getColumnIndex("alarmsTheft");
                            int btsIndex = alarmCursor.getColumnIndex("alarmsBts");
                            int btsValueIndex = alarmCursor.getColumnIndex("alarmsBtsValue");
                            int theftStatusIndex = alarmCursor.getColumnIndex("alarmsTheftStatus");
                            int btsStatusIndex = alarmCursor.getColumnIndex("alarmsBtsStatus");
                            int fireStatusIndex = alarmCursor.getColumnIndex("alarmsFireStatus");

                            int notification = alarmCursor.getInt(notificationIndex);
                            int door = alarmCursor.getInt(doorIndex);
                            int siren = alarmCursor.getInt(sirenIndex);
                            int pir = alarmCursor.getInt(pirIndex);
                            int theft = alarmCursor.getInt(theftIndex);
                            int bts = alarmCursor.getInt(btsIndex);
                            int btsDefinedValue = alarmCursor.getInt(btsValueIndex);
                            int preTheftStatus = alarmCursor.getInt(theftStatusIndex);
                            int preBtsStatus = alarmCursor.getInt(btsStatusIndex);
                            int preFireStatus = alarmCursor.getInt(fireStatusIndex);

                            // Event types are plain substring tests on the whole message, so
                            // several can be true at once, and any field containing, say, "door"
                            // counts.
                            boolean isDoor = message.contains("door");
                            boolean isSiren = message.contains("siren");
                            boolean isPir = message.contains("pir");
                            boolean isFire = message.contains("smoke");
                            boolean isTheft = message.contains("theft");
                            // The threshold is inclusive. With a stored value of 47, voltage 46 or
                            // 47 raises BTS and 48 does not.
                            boolean isBts = voltage <= btsDefinedValue;

                            // With notifications switched off for the site, nothing is shown or
                            // spoken and the latched statuses stay as stored; the periodic job
                            // below is still enqueued.
                            if (notification == 1) {

                                // Only these six conditions produce a visible notification; a
                                // message matching none of them posts nothing.
                                if (isDoor || isSiren || isPir || isFire || isTheft || isBts) {
                                    Context context = getApplicationContext();

                                    // Start the text-to-speech engine for spoken alerts, once: it is
                                    // bound to the application context and serves every later message.
                                    if (textToSpeech == null) {
                                        // speech is built before the engine because the engine's
                                        // constructor takes it as its init listener.
                                        speech = new SpeechInitListener(this);
                                        textToSpeech = new TextToSpeech(context, speech);
                                    }

                                    int notificationId = notificationCounter++; // Increment and use a counter as the pending intent's request code.

                                    String messageTitle = data.get("title");
                                    String messageBody = data.get("message");

                                    Intent intent = new Intent(context, SiteDetailsActivity.class);

                                    PendingIntent pendingIntent;
                                    // From Android 12 (S) a PendingIntent must declare its
                                    // mutability, so FLAG_IMMUTABLE is used there; earlier
                                    // versions take FLAG_UPDATE_CURRENT. Distinct request codes
                                    // keep each notification's intent separate.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }

                                    // Post the alarm with the site id and message; a tap opens SiteDetailsActivity.
                                    // From Android 8 (O) a notification needs a channel.
                                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle(messageTitle).setContentText(messageBody).setContentIntent(pendingIntent).setAutoCancel(true);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // Creating the channel on every message is allowed: a
                                        // second call with the same "alarms" id does not add
                                        // another channel.
                                        manager.createNotificationChannel(new NotificationChannel("alarms", "Alarms", NotificationManager.IMPORTANCE_HIGH));
                                        builder.setChannelId("alarms");
                                    }
                                    // Because notificationId differs per message, each alarm
                                    // appears as its own notification instead of replacing the
                                    // previous one.
                                    manager.notify(notificationId, builder.build());

                                    // Alarm if user is not on call.
                                    if (isDoor && door == 1) {
                                        int audioMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getMode();
                                        if (audioMode != AudioManager.MODE_IN_CALL) {
                                            String doorAnnouncement = " Door opened at Site ".concat(siteAreaName);
                                            speech.speak(doorAnnouncement);
                                            try {
                                                // Holds this thread for 4 seconds after the door
                                                // announcement, before the motion check runs, which
                                                // spaces the two announcements when one message
                                                // reports both. An interrupt is only logged, and
                                                // processing continues.
                                                Thread.sleep(4000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Motion needs both "pir" in the message and the site's pir
                                    // flag set to 1; no pause follows it.
                                    if (isPir && pir == 1) {
                                        int audioMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getMode();
                                        if (audioMode != AudioManager.MODE_IN_CALL) {
                                            String motionAnnouncement = "Motion at Site ".concat(siteAreaName);
                                            speech.speak(motionAnnouncement);
                                        }
                                    }

                                    System.out.println("prefireStatus : " + preFireStatus);

                                    // Fire uses a latch gated by the alarmsSiren flag. The screen
                                    // opens only when siren is 1 and the stored fire status is 0,
                                    // and the status is then saved as 1. Example: status 0 and
                                    // smoke opens the screen and sets 1; smoke again does nothing;
                                    // a message without smoke sets 0; the next smoke opens it
                                    // again.
                                    if (isFire) {
                                        System.out.println("isfire : " + isFire);

                                        if (siren == 1 && preFireStatus == 0) {
                                            System.out.println("fire should ring 0 = yes : " + preFireStatus);
                                            preFireStatus = 1;
                                            System.out.println("Notification fire status 1");
                                            Intent fireIntent = new Intent(this, FireAlarmActivity.class);
                                            fireIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            fireIntent.putExtra("SITE_ID", site_id);
                                            startActivity(fireIntent);
                                            // Each updateAlarmStatus call passes all three current
                                            // local statuses, so a later write for this same
                                            // message keeps an earlier change; e.g. fire set to 1
                                            // here stays 1 when theft is written below.
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                        }
                                    } else {
                                        if (preFireStatus == 1) {
                                            preFireStatus = 0;
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                            System.out.println("Notification fire status 0");
                                        }
                                    }

                                    // Theft follows the same latch as fire, gated by the
                                    // alarmsTheft flag; here the status is saved before the
                                    // activity starts.
                                    if (isTheft) {
                                        if (theft == 1 && preTheftStatus == 0) {
                                            preTheftStatus = 1;
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                            Intent theftIntent = new Intent(this, TheftReceiverActivity.class);
                                            theftIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            theftIntent.putExtra("SITE_ID", site_id);
                                            startActivity(theftIntent);
                                        }
                                    } else {
                                        if (preTheftStatus == 1) {
                                            preTheftStatus = 0;
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                        }
                                    }

                                    // The BTS condition (voltage at or below the stored threshold)
                                    // is gated by the alarmsBts flag and latched like fire and
                                    // theft. The voltage is passed to BtsAlarmActivity as a string
                                    // extra, e.g. "46".
                                    if (isBts) {
                                        if (bts == 1 && preBtsStatus == 0) {
                                            preBtsStatus = 1;
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                            System.out.println("bts Status: " + preBtsStatus);
                                            Intent btsIntent = new Intent(this, BtsAlarmActivity.class);
                                            btsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            btsIntent.putExtra("SITE_ID", site_id);
                                            btsIntent.putExtra("VALUE", String.valueOf(voltage));
                                            startActivity(btsIntent);
                                            System.out.println("Notifi. Ring");
                                        }
                                    } else {
                                        if (preBtsStatus == 1) {
                                            preBtsStatus = 0;
                                            db.updateAlarmStatus(site_id, preTheftStatus, preBtsStatus, preFireStatus);
                                        }
                                    }
                                } else {
                                    // Reached when notifications are on but the message matches no
                                    // condition; one write clears every latch, so the next alarm
                                    // of any kind rings again.
                                    db.updateAlarmStatus(site_id, 0, 0, 0);
                                }
                            }

                            // Schedule MyWorker every 20 hours under the unique name "jobTag".
                            long repeatInterval = 20;
                            TimeUnit repeatIntervalTimeUnit = TimeUnit.HOURS;

                            // The builder's interval argument (1) is overridden: the WorkSpec
                            // fields are set directly below from repeatInterval. The code applies
                            // WorkManager's limits: an interval of at least 900000 ms (15 minutes)
                            // and a flex between 300000 ms (5 minutes) and the interval.
                            WorkRequest.Builder periodicWorkRequest = new PeriodicWorkRequest.Builder(1, MyWorker.class);
                            WorkSpec workSpec = periodicWorkRequest.mWorkSpec;
                            // flexMillis starts equal to the requested interval. 20 hours is
                            // 72,000,000 ms, above the 900000 ms minimum, so no warning is logged,
                            // and both interval and flex end up at 72,000,000 ms.
                            long flexMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
                            String workSpecTag = WorkSpec.TAG;
                            long minInterval = 900000L;
                            if (flexMillis < 900000L) {
                                Logger.get().warning(workSpecTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
                            }
                            long intervalMillis;
                            if (flexMillis < 900000L) {
                                intervalMillis = 900000L;
                            } else {
                                intervalMillis = flexMillis;
                            }
                            if (flexMillis < 900000L) {
                                flexMillis = 900000L;
                            }
                            if (intervalMillis < 900000L) {
                                Logger.get().warning(workSpecTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
                            }
                            workSpec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
                            if (flexMillis < 300000L) {
                                Logger.get().warning(workSpecTag, "Flex duration lesser than minimum allowed value; Changed to 300000");
                            }
                            if (flexMillis > workSpec.intervalDuration) {
                                Logger.get().warning(workSpecTag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
                            }
                            long interval = workSpec.intervalDuration;
                            if (300000L > interval) {
                                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + interval
                                        + " is less than minimum 300000.");
                            }
                            // Clamps flex into [300000, interval]; with flex equal to the
                            // interval, the job may run anywhere within each 20-hour period.
                            if (flexMillis < 300000L) {
                                flexMillis = 300000L;
                            } else if (flexMillis > interval) {
                                flexMillis = interval;
                            }
                            workSpec.flexDuration = flexMillis;

                            WorkRequest workRequest = periodicWorkRequest.build();

                            // getInstance returns null when WorkManager was never initialised for
                            // the process; this check turns that into an explicit error.
                            WorkManagerImpl workManagerInstance = WorkManagerImpl.getInstance();
                            if (workManagerInstance == null) {
                                throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                            }

                            String uniqueWorkName = "jobTag";

                            // Unique work named "jobTag" with KEEP: if that work already exists,
                            // the new request is dropped, so each incoming message does not
                            // restart the 20-hour schedule.
                            WorkContinuationImpl continuation =
                                    new WorkContinuationImpl(workManagerInstance, uniqueWorkName, WorkContinuationImpl.KEEP, Collections.singletonList(workRequest));

                            continuation.enqueue();
                        }
                        // Closes the second alarm cursor; the first one, c, is closed after the
                        // outer branches.
                        alarmCursor.close();

                    }else {
                        // Stale or duplicate messages are only logged; nothing is stored, shown or
                        // scheduled.
                        System.out.println("MESSAGE Data is OLD:" + site_id);
                    }
                }
                c.close();
            }
        }
    }

    /**
     * The refreshed token is only logged here. The method then attaches a TokenListener to the
     * FirebaseMessaging instance's topicsSubscriberTask, run on TaskExecutors.DIRECT_EXECUTOR and
     * paired with a fresh result task.
     */
    @Override
   public final void onNewToken(String token) {
        Log.d("MyFirebaseMsgingService", "Refreshed token: " + token);
        FirebaseMessaging messaging;
        // Gets the instance for the default FirebaseApp while holding the FirebaseMessaging class
        // lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // Register a completion listener on the messaging instance's task.
        TokenListener completionListener = new TokenListener();
        V1.TaskImpl task = messaging.topicsSubscriberTask;
        O0.DirectExecutor executor = TaskExecutors.DIRECT_EXECUTOR;
        V1.TaskImpl resultTask = new V1.TaskImpl();
        ContinuationEntry continuation = new ContinuationEntry(executor, completionListener, resultTask);
        // The entry is queued before flushIfComplete runs, so the flush can reach it.
        task.listenerQueue.add(continuation);
        task.flushIfComplete();
    }

    /**
     * One engine for the process, made by the first message that raises an alarm; speech speaks
     * through it once its init callback has fired.
     */
    public static TextToSpeech textToSpeech;
    /**
     * The init listener handed to textToSpeech and the object the alarm code speaks through; it is
     * created together with the engine, and only while the engine is null.
     */
    public static SpeechInitListener speech;
}
