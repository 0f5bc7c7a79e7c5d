/*
 * Keyboard action handler for the login fields that submits the login on Done, or on a hardware
 * Enter, which arrives as IME_NULL.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.belrelor.wesis_protect.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            LoginActivity.attemptLogin(activity);
            return true;
        }
        // Returning false for other actions leaves them to the default handling, such as moving
        // focus on Next.
        return false;
    }
}
