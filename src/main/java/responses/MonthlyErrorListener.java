/*
 * Volley error callback for PowerSupplyMetering. It logs the error, clears the activity's loading
 * flag and posts a MeteringSiteTask of kind 0 to the UI thread to update the views.
 */
package responses;

import android.util.Log;

import app.metering.MeteringSiteTask;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for PowerSupplyMetering's site list and whole-month requests (kind 9): ends the
 * loading state, so the progress bar and the refresh spinner do not stay up after a failure.
 */
public final class MonthlyErrorListener implements Response.ErrorListener {
    public final int kind;
    public final PowerSupplyMetering activity;

    public MonthlyErrorListener(int kind, PowerSupplyMetering activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley Error", String.valueOf(error));
        // loading is cleared before the UI task is posted, so the task already sees the idle
        // state.
        activity.loading = false;
        activity.runOnUiThread(new MeteringSiteTask(activity, 0));
    }
}
