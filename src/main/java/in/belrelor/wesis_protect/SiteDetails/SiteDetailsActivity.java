/*
 * Shows the dashboard layout and handles its options menu. Logging out clears the stored login
 * values and the alarms table, then opens the login screen for result code 1001; any result other
 * than cancelled then finishes this screen. Other menu items open system settings, send the user
 * to the launcher home screen, or open a web screen, but only for one fixed phone number. Result
 * code 2 keeps sending the user back to the overlay-permission screen until it is granted.
 * animateIntent opens MainActivity with a shared-element transition.
 */
package in.belrelor.wesis_protect.SiteDetails;

import androidx.core.app.ActivityOptionsCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.metering.MeteringDbHelper;

import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.SystemSettings.SystemSettingsActivity;
import in.belrelor.wesis_protect.WebActivity;

import java.util.ArrayList;

import items.ClearableItems;

public class SiteDetailsActivity extends AppCompatActivity implements ClearableItems {

    /**
     * Raw list that clearItems empties; nothing in this class adds to it.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void clearItems() {

        items.clear();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Same private preferences file that the menu handler reads and clears on logout.
        SharedPreferences pref = this.getSharedPreferences("WeSisPrefsFile", this.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        boolean preferenceValue = pref.getBoolean("prefsAllNotifications", true);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.robot, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        Intent screenIntent;
        SharedPreferences pref = this.getSharedPreferences("WeSisPrefsFile", this.MODE_PRIVATE) ;
        // Null when no phone number has been stored; only the web item uses it.
        String phoneNo = pref.getString("loggedInPhoneNo", null);

        switch (item.getItemId()) {

            case R.id.logoutItem:

                SharedPreferences.Editor editor = pref.edit();
                // apply writes these values in the background; the status flag, the phone number,
                // the password and prefsList are all reset together.
                editor.putBoolean("loggedInStatus", false);
                editor.putString("loggedInPhoneNo", null);
                editor.putString("loggedInPassword", null);
                editor.putString("prefsList", null);
                editor.apply();
                MeteringDbHelper dbHelper = new MeteringDbHelper(this, 1);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String SQL_DELETE_ENTRIES = "DELETE FROM alarms";
                // Removes every row of the alarms table, then closes the helper.
                db.execSQL(SQL_DELETE_ENTRIES);
                dbHelper.close();
                Intent intent = new Intent(this , LoginActivity.class);
                // Returns at once, so the super handler is skipped for logout; code 1001 is
                // matched in onActivityResult.
                startActivityForResult(intent, 1001);
                return true;

            case R.id.settingsItem:

                screenIntent = new Intent(SiteDetailsActivity.this, SystemSettingsActivity.class);
                startActivity(screenIntent);
                // Falls through to the super handler after the switch, and its result is what this
                // method returns.
                break;

            case R.id.homeItem:
                Intent startHomescreen=new Intent(Intent.ACTION_MAIN);
                startHomescreen.addCategory(Intent.CATEGORY_HOME);
                // FLAG_ACTIVITY_NEW_TASK is needed to start the launcher's home activity in its
                // own task.
                startHomescreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startHomescreen);
                break;

            case R.id.webItem:

                    // Calling equals on the literal gives false for a null phoneNo, so a missing
                    // number leads to the toast branch.
                    if("0123456789".equals(phoneNo)) {

                        screenIntent = new Intent(SiteDetailsActivity.this, WebActivity.class);
                        startActivity(screenIntent);

                    } else {

                        Toast.makeText(this, "UC", Toast.LENGTH_SHORT).show();
                    }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Leaving the login screen with RESULT_CANCELED keeps this screen open; any other result
        // closes it.
        if(requestCode == 1001) {

            if(resultCode != RESULT_CANCELED) {

                finish();
            }
        }

        // While the overlay permission is still denied, the settings screen is opened again with
        // the same code 2, so the prompt repeats after each return until permission is given.
        if (requestCode == 2) {
            if (!Settings.canDrawOverlays(this)) {
                // You don't have permission
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean resultPermission = Settings.canDrawOverlays(this);

                    if (!resultPermission) {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 2);
                    }

                }
            }
        }
    }

    public void animateIntent(View view) {

        // Every extra put here is null; MainActivity receives the keys, but with no values.
        Intent intent = new Intent(this, MainActivity.class);
        String l1Value = null;
        String l2Value = null;
        String l3Value = null;
        String l1NoValue = null;
        String l2NoValue = null;
        String l3NoValue = null;
        String siteNameValue = null;

        intent.putExtra("L1NAME", l1Value);
        intent.putExtra("L1NO", l1NoValue);
        intent.putExtra("L2NAME", l2Value);
        intent.putExtra("L2NO", l2NoValue);
        intent.putExtra("L3NAME", l3Value);
        intent.putExtra("L3NO", l3NoValue);
        intent.putExtra("SITE_NAME", siteNameValue);
        // The shared element is matched by the transition name robot, which the target layout must
        // also use.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "robot");
        startActivity(intent, options.toBundle());

    }

    @Override
    public final void finish() {

        super.finish();
    }
}
