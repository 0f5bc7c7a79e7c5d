/*
 * Receives the battery alarm feed and rebuilds both the activity's list and its battery_alarms
 * table from it. onResponse empties the table and the list. For each entry in response.data it
 * then builds an AlarmItem, adds it to the list and inserts the same fields into the database, so
 * list and table hold the same entries. Afterwards the adapter gets the list and the refresh
 * spinner stops. onErrorResponse only logs and stops the spinner, which leaves the previous list
 * on screen.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.belrelor.wesis_protect.LiveReport.batteryActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BatteryResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final batteryActivity activity;

    public BatteryResponseHandler(batteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            JSONArray data = json.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase writableDatabase = activity.dbHelper.getWritableDatabase();
            writableDatabase.delete("battery_alarms", null, null);
            writableDatabase.close();
            activity.list.clear();
            // index walks the array, while count numbers the items from 1 because it is raised
            // before each AlarmItem is built.
            int index = 0;
            int count = 0;
            while (true) {
                if (index >= data.length()) {
                    break;
                }
                JSONObject item = data.getJSONObject(index);
                // siteId, siteName and dateGenerated are required: a missing one throws
                // JSONException and ends the loop, while the six contact fields default to empty.
                String siteId = item.getString("siteId");
                String siteName = item.getString("siteName");
                String dateGenerated = item.getString("dateGenerated");
                String l1Name = item.optString("l1Name", "");
                String l2Name = item.optString("l2Name", "");
                String l3Name = item.optString("l3Name", "");
                String l1Number = item.optString("l1Number", "");
                String l2Number = item.optString("l2Number", "");
                String l3Number = item.optString("l3Number", "");
                ++count;
                AlarmItem alarmItem = new AlarmItem(count, siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
                try {
                    // dateGenerated is read as epoch seconds; a value that is not a number throws,
                    // and the duration becomes N/A.
                    long generatedMillis = Long.parseLong(dateGenerated) * 1000;
                    long elapsedMillis = System.currentTimeMillis() - generatedMillis;
                    // Hours since generation, to two decimals: an alarm 9000 seconds old gives
                    // 9,000,000 ms, and /1000/60/60 = 2.5, shown as 2.50.
                    alarmItem.duration = String.format("%.2f", elapsedMillis / 1000.0 / 60.0 / 60.0);
                } catch (Exception e) {
                    alarmItem.duration = "N/A";
                }
                activity.list.add(alarmItem);
                activity.dbHelper.insertBatteryAlarm(siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
                index++;
            }
            activity.adapter.setItems(activity.list);
            activity.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            Log.e("ContentValues", "Error parsing JSON response: " + e.getMessage());
            // The list may have been cleared and partly refilled: show what it holds.
            activity.adapter.setItems(activity.list);
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError responseError) {
        Log.e("ContentValues", "Error loading data from API: " + responseError.getMessage());
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
