/*
 * Click handler whose mode, fixed at construction, chooses between submitting the login through
 * LoginActivity and asking for the phone-call permission.
 */
package app.handlers;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import in.belrelor.wesis_protect.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 submits the login. Every other mode instead passes the CALL_PHONE permission to
        // ActivityCompat.requestPermissions.
        switch (mode) {
            case 0:
                LoginActivity.attemptLogin(activity);
                break;
            default:
                // LOADER_ID doubles as the request code, so the permission result reaches the
                // activity's onRequestPermissionsResult carrying that value.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, LoginActivity.LOADER_ID);
                break;
        }
    }
}
