package app.metering;

import android.util.Log;

import in.belrelor.wesis_protect.Metering.AlarmActivity;

import java.util.concurrent.Executors;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * onResponse hands the response to TaskRunnable with code 15 on a new single-thread executor,
 * shut down once the task is queued. onErrorResponse ends the loading state after a failure.
 */
public final class AlarmVolleyListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AlarmActivity activity;
    public AlarmVolleyListener(AlarmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new app.dispatch.TaskRunnable(activity,15,response));
        // Its one task still runs; then its thread ends.
        executor.shutdown();
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Clears the loading flag and stops the refresh indicator so the screen does not stay busy
        // after an error.
        activity.loading=false;activity.refreshLayout.setRefreshing(false);
        Log.e("Volley Error", error.toString());
    }
}
