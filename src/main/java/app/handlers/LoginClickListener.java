package app.handlers;

import android.Manifest;
import android.view.View;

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
        // A0.c_2.q.
        switch (mode) {
            case 0:
                LoginActivity.attemptLogin(activity);
                break;
            default:
                A0.c_2.q(activity, new String[]{Manifest.permission.CALL_PHONE});
                break;
        }
    }
}
