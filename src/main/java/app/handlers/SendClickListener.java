package app.handlers;

import android.view.View;

import in.belrelor.wesis_protect.MainActivity;

public final class SendClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final String value;

    public SendClickListener(MainActivity activity, String value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Every mode calls perform with the same value. Mode 1 wraps it in String.valueOf, which
        // turns null into the text "null".
        switch (mode) {
            case 0:
                activity.actionHelper.perform(value);
                return;
            case 1:
                activity.actionHelper.perform(String.valueOf(value));
                return;
            default:
                activity.actionHelper.perform(value);
                return;
        }
    }
}
