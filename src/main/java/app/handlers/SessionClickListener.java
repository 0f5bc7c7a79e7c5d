/*
 * Click handler whose owner and target are plain Objects, cast according to mode. Mode 0 expects a
 * LoginRequestListener owner and a LinearLayout target; it retries the login and shows a
 * connection notice. Every other mode expects a HomeFragment owner and a SharedPreferences target,
 * and logs out: it clears the saved session, empties the alarms table and opens LoginActivity for
 * a result.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import app.metering.MeteringDbHelper;

import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.ui.home.HomeFragment;

public final class SessionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object target;

    public SessionClickListener(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // An owner or target of the wrong type throws ClassCastException at these casts.
                LoginActivity.attemptLogin(((LoginRequestListener) owner).activity);
                Snackbar.make((LinearLayout) target, "We are unable to connect!", Snackbar.LENGTH_SHORT).show();
                break;
            default:
                // Clear the stored login state
                final SharedPreferences.Editor editor = ((SharedPreferences) target).edit();
                editor.putBoolean("loggedInStatus", false);
                editor.putString("loggedInPhoneNo",null);
                editor.putString("loggedInPassword",null);
                editor.putString("prefsList",null);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the cleared values are already visible when the login screen
                // opens.
                editor.apply();
                // Delete the stored alarms
                final HomeFragment fragment = ((HomeFragment) owner);
                final MeteringDbHelper dbHelper = new MeteringDbHelper(
                        fragment.getActivity(),
                        1

                );
                // This deletes every row of the alarms table, not just the rows of one site.
                dbHelper.getWritableDatabase().execSQL("DELETE FROM alarms");
                dbHelper.close();
                // Request code 1001 is delivered back to this fragment's onActivityResult when the
                // login screen finishes.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class),1001);
        }
    }
}
