/*
 * Handles pull-to-refresh and the answer to the unhealthy-battery request for
 * unhealthyBatteryActivity. onRefresh asks the activity to load. onResponse rebuilds both the
 * stored table and the visible list: it empties unhealthy_battery_alarms and alarmList, keeps each
 * site whose first or second battery is below 90% health, and queues one SiteAlarmInsertTask per
 * kept site on the activity's executor. Both callbacks end by stopping the spinner, so it never
 * stays on after an answer.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.unhealthyBatteryActivity;

import java.text.DecimalFormat;
import java.util.HashSet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Loads unhealthy-battery sites. A refresh calls loadSites, and the response or the error stops
 * the spinner.
 */
public final class UnhealthyBatteryListener implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final unhealthyBatteryActivity activity;

    public UnhealthyBatteryListener(unhealthyBatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // On a network error the list and the table stay as they were. Only the spinner stops.
        Log.e("ContentValues", "Volley error: " + volleyError.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        this.activity.loadSites();
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A screen that was left has shut its executor down, which would refuse the tasks below.
        if (activity.executor.isShutdown()) {
            return;
        }
        try {
            // A missing response or data key throws JSONException before anything is deleted, so
            // the old table and list survive a malformed reply.
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase writableDatabase = activity.dbHelper.getWritableDatabase();
            // The delete finishes on this thread before any insert task is submitted, so it never
            // removes rows written for this response.
            writableDatabase.delete("unhealthy_battery_alarms", null, null);
            // Closed here, so each insert task opens the database again for itself.
            writableDatabase.close();
            activity.alarmList.clear();
            // A raw set of site id strings that lives only for this response, so a site can be
            // listed again on the next refresh.
            HashSet seenSites = new HashSet();
            int index = 0;
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            int count = 0;
            while (index < data.length()) {
                JSONObject entry = data.getJSONObject(index);
                // Read only so that a missing or non-numeric serverTimestamp throws JSONException
                // and ends the loop; the string form read below is what gets stored.
                entry.getInt("serverTimestamp");
                // isNull is true for a missing key and for JSON null, so either one becomes a null
                // Integer.
                Integer batteryAh = entry.isNull("batteryAH") ? null : entry.getInt("batteryAH");
                Integer batteryAh1 = entry.isNull("batteryAH1") ? null : entry.getInt("batteryAH1");
                Integer batteryCapacity = entry.isNull("batteryCapacity") ? null : entry.getInt("batteryCapacity");
                Integer batteryCapacity1 = entry.isNull("batteryCapacity1") ? null : entry.getInt("batteryCapacity1");
                String siteId = entry.getString("siteId");
                String siteName = entry.getString("siteName");
                String timestamp = entry.getString("serverTimestamp");
                // Health in percent: remaining capacity against the rated AH (converted to seconds)
                float bb1Health = (batteryCapacity1 == null || batteryAh1 == null || batteryAh1 == 0) ? 0.0f : (float) batteryCapacity1 / (batteryAh1 * 3600) * 100.0f;
                // Example: capacity 306000 with 100 AH gives 306000 / 360000 * 100 = 85. A null
                // value or zero AH counts as 0%, which is below 90, so such a site is listed.
                float bbHealth = (batteryCapacity == null || batteryAh == null || batteryAh == 0) ? 0.0f : (float) batteryCapacity / (batteryAh * 3600) * 100.0f;
                // Only sites with a battery below 90% are listed, each site once
                if ((bb1Health < 90.0f || bbHealth < 90.0f) && !seenSites.contains(siteId)) {
                    // The first row for a site wins. Later rows with the same siteId are skipped
                    // even if their health is lower.
                    seenSites.add(siteId);
                    // "#.##" keeps at most two decimals, so 85.0 prints as "85" and 85.456 as
                    // "85.46".
                    String bbHealthText = decimalFormat.format(bbHealth);
                    String bb1HealthText = decimalFormat.format(bb1Health);
                    // Numbers run 1, 2, 3 over listed sites only, not over response rows.
                    ++count;
                    // AlarmRecord receives the formatted strings, so the list shows the same text
                    // that is written to the table.
                    activity.alarmList.add(new AlarmRecord(count, siteId, siteName, timestamp, bbHealthText, bb1HealthText));
                    // Kind 1 sends the task to unhealthy_battery_alarms through this activity's
                    // dbHelper; the executor runs the insert off this thread.
                    activity.executor.execute(new SiteAlarmInsertTask(activity, siteId, siteName, timestamp, bbHealthText, bb1HealthText, 1));
                }
                index++;
            }
            // Notified once after the loop rather than once per item.
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Log.e("ContentValues", "JSON parse error: " + e.getMessage());
            // alarmList may have been cleared and partly refilled: show what it holds.
            activity.adapter.notifyDataSetChanged();
        } finally {
            this.activity.refreshLayout.setRefreshing(false);
        }
    }
}
