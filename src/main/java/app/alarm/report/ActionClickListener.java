/*
 * Routes a click to one of three actions chosen by kind, casting owner and payload to the types
 * that action needs. Kind 0 opens MainActivity for a site row from SiteAdapter. Kind 1 logs out
 * from SettingsFragment. Any other kind runs a Snackbar's wrapped listener. The objects given to
 * the constructor must match the kind, or onClick throws ClassCastException.
 */
package app.alarm.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.metering.MeteringDbHelper;
import app.settings.SettingsFragment;
import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.MainActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 and 1 are named cases, and every other value goes to the
     * Snackbar branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SiteAdapter adapter = (SiteAdapter) this.owner;
                Context context = adapter.context;
                Intent intent = new Intent(context, MainActivity.class);
                SiteItem siteItem = (SiteItem) this.payload;
                intent.putExtra("siteId", siteItem.siteId);
                intent.putExtra("SITE_NAME", siteItem.siteName);
                intent.putExtra("TIMESTAMP", siteItem.timestamp);
                intent.putExtra("MAIN_POWER", siteItem.mainPower);
                // The chosen site id is stored in the preferences before MainActivity starts.
                context.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE).edit().putString("loggedInSiteId", siteItem.siteId).apply();
                // Needed because the adapter's context need not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            case 1:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                SharedPreferences.Editor edit = ((SharedPreferences) this.payload).edit();
                edit.putBoolean("loggedInStatus", false);
                // A null value removes the key, so the stored phone number, password and prefs
                // list are removed rather than set to a value.
                edit.putString("loggedInPhoneNo", null);
                edit.putString("loggedInPassword", null);
                edit.putString("prefsList", null);
                edit.apply();
                MeteringDbHelper dbHelper = new MeteringDbHelper(settingsFragment.getActivity(), 1);
                // Deletes every row of the alarms table before the login screen opens.
                dbHelper.getWritableDatabase().execSQL("DELETE FROM alarms");
                dbHelper.close();
                settingsFragment.startActivityForResult(new Intent(settingsFragment.getActivity(), LoginActivity.class), 1001);
                return;
            default:
                BaseTransientBottomBar transientBar = (Snackbar) this.owner;
                ((View.OnClickListener) this.payload).onClick(view);
                // Dismisses only after the wrapped listener has run; event 1 is the library's
                // dismiss-by-action code.
                transientBar.dispatchDismiss(1);
                return;
        }
    }
}
