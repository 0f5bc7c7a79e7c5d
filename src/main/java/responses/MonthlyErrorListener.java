package responses;

import android.util.Log;

import app.metering.MeteringSiteTask;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

/**
 * Error listener for PowerSupplyMetering's site list and whole-month requests (kind 9): ends the
 * loading state, so the progress bar and the refresh spinner do not stay up after a failure.
 */
public final class MonthlyErrorListener implements Q0.l_2 {
    public final int kind;
    public final PowerSupplyMetering activity;

    public MonthlyErrorListener(int kind, PowerSupplyMetering activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void s(Q0.o_2 error) {
        Log.e("Volley Error", String.valueOf(error));
        activity.loading = false;
        activity.runOnUiThread(new MeteringSiteTask(activity, 0));
    }
}
