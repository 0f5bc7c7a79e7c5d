/*
 * Shows a full-screen fire alarm for one site over the lock screen, with a wake lock held and the
 * app's own alarm sound looping. The acknowledge button and the back key share onBackPressed. That
 * method stops the sound and records the site as acknowledged in FireAcknowledgements. It then
 * stores the site as loggedInSiteId and returns to MainActivity. The player and the wake lock live
 * until onDestroy.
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

public class FireAlarmActivity extends AppCompatActivity {
    public MediaPlayer mediaPlayer;
    /**
     * Held from onCreate until onDestroy, with no timeout, so the screen stays on for as long as
     * this alarm is shown.
     */
    public PowerManager.WakeLock wakeLock;

    public String siteId=null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fire_alarm);
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(getApplicationContext().POWER_SERVICE);
        // The full wake lock, together with the turn-screen-on window flags above, wakes a
        // sleeping device as soon as the alarm opens.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
        wakeLock.acquire();
        System.out.println("I am here for fire as usual");
        Intent intent = getIntent();
        if (intent!= null) {
            // This value is also used as the key for the acknowledgement flag written in
            // onBackPressed.
            siteId = intent.getStringExtra("SITE_ID");
            TextView siteView= findViewById(R.id.firesitenamevalue);
            siteView.setText(siteId);
        }
        Button acknowledge = findViewById(R.id.acknowledgecriticalalarm);
        acknowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

         mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this,alert);
            mediaPlayer.release();
            // MediaPlayer.create returns a player that is already prepared, so start can follow
            // without a call to prepare.
            mediaPlayer = MediaPlayer.create(this, R.raw.alarm);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // Looping keeps the sound going until onBackPressed stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure while setting up or starting the sound is only printed, and the screen
            // still shows without sound.
            System.out.println("OOPS");
        }
    }
    @Override
    public final void onBackPressed() {
        mediaPlayer.stop();
        SharedPreferences prefs = getSharedPreferences("FireAcknowledgements", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Marks this site's fire alarm as acknowledged by storing true under its site id.
        // Acknowledging the same site twice simply overwrites the same key.
        editor.putBoolean(siteId, true);
        editor.apply();
        SharedPreferences loginPrefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = loginPrefs.edit();
        // A second preferences file keeps the site as loggedInSiteId, in the same way as the other
        // alarm screens.
        loginEditor.putString("loggedInSiteId", siteId);
        loginEditor.apply();
        startActivity(new Intent(FireAlarmActivity.this, MainActivity.class));
        // After finish, onDestroy releases the player and the wake lock.
        finish();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        wakeLock.release();
    }
}
