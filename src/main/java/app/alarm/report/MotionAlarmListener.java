/*
 * Handles the server's answer for motion alarms. It reads response.data, empties the motion_alarms
 * table and alarmItems, and rebuilds both: every entry becomes an AlarmItem numbered from 1 with
 * an hours-since-generated duration, goes into the list, and is stored through
 * databaseHelper.insertMotionAlarm. The adapter receives the list after the loop. Success, JSON
 * errors and request failures each stop the refresh indicator.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.motionActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The same instance handles both the success and the failure of one request for motionActivity.
 */
public final class MotionAlarmListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final motionActivity activity;

    public MotionAlarmListener(motionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {
            // These lookups throw before the delete, so a response without response.data leaves
            // the old table and list as they are.
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase database = activity.databaseHelper.getWritableDatabase();
            // Emptying the table first means it ends up holding only this response's parsed
            // entries; the connection closes right after.
            database.delete("motion_alarms", null, null);
            database.close();
            activity.alarmItems.clear();
            int i = 0;
            // 1-based, and equal to i + 1 for each item, since the first bad entry stops the loop.
            int position = 0;

            while (true) {
                String siteId;
                String siteName;
                String dateGenerated;
                String l1Name;
                String l2Name;
                String l3Name;
                String l1Number;
                String l2Number;
                String l3Number;
                AlarmItem item;
                try {
                    if (i >= data.length()) {
                        break;
                    }

                    // getString throws for a missing siteId, siteName or dateGenerated, which ends
                    // the loop and shows the items built so far. The l1/l2/l3 names and numbers
                    // default to "".
                    JSONObject entry = data.getJSONObject(i);
                    siteId = entry.getString("siteId");
                    siteName = entry.getString("siteName");
                    dateGenerated = entry.getString("dateGenerated");
                    l1Name = entry.optString("l1Name", "");
                    l2Name = entry.optString("l2Name", "");
                    l3Name = entry.optString("l3Name", "");
                    l1Number = entry.optString("l1Number", "");
                    l2Number = entry.optString("l2Number", "");
                    l3Number = entry.optString("l3Number", "");
                    ++position;
                    item = new AlarmItem(position, siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
                } catch (JSONException e) {
                    Log.e("ContentValues", "Error parsing JSON response: " + e.getMessage());
                    // The list was cleared and holds the entries before this one: show them.
                    activity.adapter.setItems(activity.alarmItems);
                    activity.refreshLayout.setRefreshing(false);
                    return;
                }

                // Hours elapsed since dateGenerated (epoch seconds)
                try {
                    // dateGenerated 3600 seconds old yields 3600000 / 3600000 = 1.0, shown as
                    // "1.00"; a value parseLong rejects gives "N/A" and the entry stays.
                    long generatedMillis = Long.parseLong(dateGenerated) * 1000L;
                    item.duration = String.format("%.2f", (System.currentTimeMillis() - generatedMillis) / 1000.0 / 60.0 / 60.0);
                } catch (Exception e) {
                    item.duration = "N/A";
                }

                // The item is listed and stored in the same step, keeping the list and the table
                // in response order.
                activity.alarmItems.add(item);
                activity.databaseHelper.insertMotionAlarm(siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
                ++i;
            }

            activity.adapter.setItems(activity.alarmItems);
            activity.refreshLayout.setRefreshing(false);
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
