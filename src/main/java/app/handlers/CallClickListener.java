/*
 * A tap handler that passes a stored phone number to MainActivity's actionHelper. The number is
 * fixed when the listener is built, so each row or button gets its own instance.
 */
package app.handlers;

import android.view.View;

import in.belrelor.wesis_protect.MainActivity;

public final class CallClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final String number;

    /**
     * Any mode other than 0 or 1 behaves like mode 0.
     */
    public CallClickListener(MainActivity activity, String number, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        // Every mode calls perform with the same number. Mode 1 wraps it in String.valueOf, which
        // turns null into the text "null".
        switch (mode) {
            case 0:
                activity.actionHelper.perform(number);
                return;
            case 1:
                activity.actionHelper.perform(String.valueOf(number));
                return;
            default:
                activity.actionHelper.perform(number);
                return;
        }
    }
}
