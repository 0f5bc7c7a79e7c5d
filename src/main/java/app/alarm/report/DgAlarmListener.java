/*
 * Handles the server's answer for DG alarms. It reads response.data, wipes the dg_alarms table and
 * the screen's list, then rebuilds both entry by entry and gives the list to the adapter. Each
 * entry becomes an AlarmItem numbered from 1, with its age in hours taken from dateGenerated, and
 * is also stored through dbHelper.insertDgAlarm. The success path and each caught failure stop the
 * swipe refresh indicator.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.belrelor.wesis_protect.LiveReport.dgActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One instance serves as both the success and the error callback, so both paths act on the same
 * dgActivity.
 */
public final class DgAlarmListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final dgActivity activity;

    public DgAlarmListener(dgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        try {
            // If response or data is missing, this throws before the delete below, so the table
            // and list keep their old contents.
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase database = activity.dbHelper.getWritableDatabase();
            // All rows are removed before parsing, so the table ends up holding only the entries
            // of this response that parsed. The connection is closed right away, and the inserts
            // go through dbHelper separately.
            database.delete("dg_alarms", null, null);
            database.close();
            activity.list.clear();
            int i = 0;
            // position is 1-based and equals i + 1 for every item, because the first entry that
            // fails ends the loop.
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

                    // siteId, siteName and dateGenerated are required. A missing one throws
                    // JSONException, which ends the whole response. The l1/l2/l3 fields fall back
                    // to "".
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
                    activity.adapter.setItems(activity.list);
                    activity.swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // Hours elapsed since dateGenerated (epoch seconds)
                try {
                    // With dateGenerated 7200 seconds before now, 7200000 ms / 1000 / 60 / 60
                    // gives 2.0, shown as "2.00" in the default locale. A non-numeric value fails
                    // parseLong and gives "N/A", but the entry is still kept.
                    long generatedMillis = Long.parseLong(dateGenerated) * 1000L;
                    item.duration = String.format("%.2f", (System.currentTimeMillis() - generatedMillis) / 1000.0 / 60.0 / 60.0);
                } catch (Exception e) {
                    item.duration = "N/A";
                }

                // Only entries that parsed reach both the list and insertDgAlarm, in response
                // order.
                activity.list.add(item);
                activity.dbHelper.insertDgAlarm(siteId, siteName, dateGenerated, l1Name, l2Name, l3Name, l1Number, l2Number, l3Number);
                ++i;
            }

            activity.adapter.setItems(activity.list);
            activity.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            Log.e("ContentValues", "Error parsing JSON response: " + e.getMessage());
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request leaves the table and the list as they were.
        Log.e("ContentValues", "Error loading data from API: " + error.getMessage());
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
