/*
 * Forwards the theft alarm response, untouched, to a TaskRunnable on the activity's executor,
 * unless that executor has been shut down. A network error logs and posts an ErrorToastTask to the
 * UI thread.
 */
package app.alarm.report;

import android.util.Log;

import app.dispatch.TaskRunnable;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TheftAlarmListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final theftAlarmActivity activity;

    public TheftAlarmListener(theftAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A screen that was left has shut its executor down, which would refuse the task below.
        if (activity.executor.isShutdown()) {
            return;
        }
        // The whole object goes to the task with code 13, so a malformed response raises nothing
        // here.
        TaskRunnable task = new TaskRunnable(activity, 13, jsonObject);
        activity.executor.execute(task);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "Error loading data from API: " + error.getMessage());
        activity.runOnUiThread(new ErrorToastTask(activity, 0));
    }
}
