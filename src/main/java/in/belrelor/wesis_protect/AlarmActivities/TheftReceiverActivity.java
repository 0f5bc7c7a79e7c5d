/*
 * Shows a full-screen theft alarm for a site named in the SITE_ID extra. It wakes and unlocks the
 * display, holds a wake lock and plays a device tone once. If that tone cannot be prepared, it
 * plays the app's alarm sound instead. Acknowledging, either by the button or by back, stops the
 * sound and sets a per-site flag in TheftAcknowledgements. It also saves the site as
 * loggedInSiteId and opens MainActivity. onDestroy releases the player and the wake lock that
 * onCreate took.
 */
package in.belrelor.wesis_protect.AlarmActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;

public class TheftReceiverActivity extends AppCompatActivity {
    public MediaPlayer mediaPlayer;
    /**
     * Acquired in onCreate with no timeout and freed only in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;

    public String siteId=null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With these flags the alarm shows over the keyguard and turns the display on without the
        // user unlocking the device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_theft_receiver);
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(getApplicationContext().POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
        wakeLock.acquire();


        // Get the SiteId from intent
        Intent intent = getIntent();
        if (intent!= null) {
            // The id is shown on screen and later becomes the key of the acknowledgement flag.
            siteId = intent.getStringExtra("SITE_ID");
            TextView siteView= findViewById(R.id.theftsitenamevalue);
            siteView.setText(siteId);
        }
        Button acknowledge = findViewById(R.id.acknowledgetheftalarm);
        acknowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button goes through the same path as the back key, so both acknowledge the
                // alarm in the same way.
                onBackPressed();
            }
        });

        // Looks up the ringtone default first. Each fallback runs only when the lookup before it
        // returned null.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (alert == null) {
            // alert is null, using notification sound as backup
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                // alert backup is null, using 2nd backup
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this,alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // Preparing synchronously here means a missing or unreadable tone throws at once,
            // which sends control to the fallback below.
            mediaPlayer.prepare();
        } catch (Exception e) {
            System.out.println("OOPS");
            // The device's tone cannot be played: the app's own alarm sound, as on the fire screen, plays instead.
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, R.raw.alarm);
        }
        // The sound plays once, not in a loop, so a long alarm goes quiet before it is
        // acknowledged.
        mediaPlayer.start();
    }
    @Override
    public final void onBackPressed() {
        mediaPlayer.stop();
        SharedPreferences prefs = getSharedPreferences("TheftAcknowledgements", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores true under the site id in TheftAcknowledgements, a preferences file separate from
        // the fire acknowledgements.
        editor.putBoolean(siteId, true);
        editor.apply();
        SharedPreferences loginPrefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = loginPrefs.edit();
        // Also records the site as loggedInSiteId in WeSisPrefsFile.
        loginEditor.putString("loggedInSiteId", siteId);
        loginEditor.apply();
        startActivity(new Intent(TheftReceiverActivity.this, MainActivity.class));
        // finish triggers onDestroy, which releases the player and the wake lock.
        finish();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        wakeLock.release();
    }
}
