/*
 * Handles the server's answer for door alarms. It pulls response.data, empties the door_alarms
 * table and alarmItems, then turns each entry into a numbered AlarmItem with an
 * hours-since-generated duration, adding it to the list and to databaseHelper.insertDoorAlarm. The
 * filled list goes to the adapter at the end. A parse failure keeps the entries read so far, and a
 * network failure only logs; every handled path turns off the refresh indicator.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.doorActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Registered as both the Volley success and error listener for the door screen.
 */
public final class DoorAlarmListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final doorActivity activity;

    public DoorAlarmListener(doorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {
            // A missing response or data throws here, before the delete, so the outer catch leaves
            // the old rows and list in place.
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase database = activity.databaseHelper.getWritableDatabase();
            // Clearing the table up front makes it mirror this response alone. The local
            // connection is closed at once, and each insert goes through databaseHelper.
            database.delete("door_alarms", null, null);
            database.close();
            activity.alarmItems.clear();
            int i = 0;
            // Numbering starts at 1 and only counts entries that became items, so it stays at i +
            // 1.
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

                    // siteId, siteName and dateGenerated must be present, or JSONException ends
                    // the whole response. The l1/l2/l3 names and numbers default to "".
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
                    // dateGenerated is taken as epoch seconds: a value 5400 seconds old gives
                    // 5400000 / 3600000 = 1.5, formatted as "1.50". Any value parseLong rejects
                    // sets "N/A" without dropping the entry.
                    long generatedMillis = Long.parseLong(dateGenerated) * 1000L;
                    item.duration = String.format("%.2f", (System.currentTimeMillis() - generatedMillis) / 1000.0 / 60.0 / 60.0);
                } catch (Exception e) {
                    item.duration = "N/A";
                }

                // An entry is added to the list and passed to insertDoorAlarm only after all its
                // required fields parsed.
                activity.alarmItems.add(item);
                activity.databaseHelper.insertDoorAlarm(siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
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
        // The list and table are not touched when the request itself fails.
        Log.e("ContentValues", "Error loading data from API: " + error.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }
}
