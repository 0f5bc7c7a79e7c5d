/*
 * Receives the mains alarm response and hands the work off rather than parsing entries itself. A
 * non-empty data array goes to a TaskRunnable on the activity's executor, while an empty one posts
 * an AlarmListUpdater to the UI thread that clears the list. A missing response or data, or a
 * network error, only logs and stops the refresh indicator.
 */
package app.alarm.report;

import android.util.Log;

import app.dispatch.TaskRunnable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.mainsActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MainsResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final mainsActivity activity;

    public MainsResponseListener(mainsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A screen that was left has shut its executor down, which would refuse the tasks below.
        if (activity.executor.isShutdown()) {
            return;
        }

        try {
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            // An empty array clears the list and stops the refresh indicator.
            if (data.length() == 0) {
                Log.d("ContentValues", "No new data from API.");
                // Mode 1 also stops the refresh indicator, and the empty ArrayList replaces
                // whatever alarmItems held.
                activity.runOnUiThread(new AlarmListUpdater(activity, new java.util.ArrayList(), 1));
            } else {
                // The whole array is passed on with code 12; this path does not stop the indicator
                // here.
                activity.executor.execute(new TaskRunnable(activity, 12, data));
            }
        } catch (JSONException e) {
            Log.e("ContentValues", "Error parsing JSON response: " + e.getMessage());
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "Error loading data from API: " + error.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }
}
