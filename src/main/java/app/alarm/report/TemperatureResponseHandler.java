/*
 * Rebuilds TemperatureDetailActivity's alert list and its temperature_alarms table from the feed.
 * An entry is kept when it is recent and either flagged or above 40.0, with one per site id. Each
 * kept entry is added to the list and queued for insertion on the activity's executor. The list is
 * then sorted and a TemperatureListUpdater is posted to the UI thread. On a parse error the
 * spinner stops, and whatever the list holds is posted the same way.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.metering.MeterReading;
import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;

import java.util.Collections;
import java.util.HashSet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sorting.TemperatureComparator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles the temperature feed for TemperatureDetailActivity. onResponse receives the parsed response and onErrorResponse
 * the request error.
 */
public final class TemperatureResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final TemperatureDetailActivity activity;

    public TemperatureResponseHandler(TemperatureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // A screen that was left has shut its executor down, which would refuse the tasks below.
        if (activity.executor.isShutdown()) {
            return;
        }
        try {
            JSONArray data = json.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase writableDatabase = activity.dbHelper.getWritableDatabase();
            // The table is cleared here, before any insert task is queued, so the queued inserts
            // land in an empty table.
            writableDatabase.delete("temperature_alarms", null, null);
            writableDatabase.close();
            activity.list.clear();
            // Site ids already added: the first qualifying entry for each site wins, and later
            // ones are skipped in both the list and the table.
            HashSet seenSites = new HashSet<>();
            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);
                int serverTimestamp = item.getInt("serverTimestamp");
                String flagsText = item.getString("iProtectFlags");
                double temperature = item.getDouble("temperature");
                // Only entries reported within the last 24 hours
                if ((System.currentTimeMillis() / 1000) - serverTimestamp < 86400) {
                    item.optString("mainPower", "");
                    int flags = 0;
                    try {
                        // A non-numeric flags string leaves flags at 0, so only the temperature
                        // test can keep the entry.
                        flags = Integer.parseInt(flagsText);
                    } catch (NumberFormatException ignored) {
                    }
                    // Tests bit value 4: flags text 6 sets it, while 3 does not.
                    boolean flagged = (flags & 4) != 0;
                    // The comparison is strict, so exactly 40.0 without the flag is dropped.
                    if (flagged || temperature > 40.0d) {
                        String siteId = item.getString("siteId");
                        String siteName = item.getString("siteName");
                        // serverTimestamp is read again, this time as a string, for storage.
                        String timestamp = item.getString("serverTimestamp");
                        if (!seenSites.contains(siteId)) {
                            seenSites.add(siteId);
                            activity.list.add(new MeterReading(siteId, siteName, temperature));
                            activity.executor.execute(new TemperatureInsertTask(activity, siteId, siteName, timestamp, temperature));
                        }
                    }
                }
            }
            Collections.sort(activity.list, new TemperatureComparator(2));
            activity.runOnUiThread(new TemperatureListUpdater(14, activity));
        } catch (JSONException e) {
            Log.e("ContentValues", "JSON parse error: " + e.getMessage());
            activity.swipeRefreshLayout.setRefreshing(false);
            // The list may have been cleared and partly refilled: show what it holds.
            activity.runOnUiThread(new TemperatureListUpdater(14, activity));
        }
    }

    @Override
    public void onErrorResponse(VolleyError responseError) {
        Log.e("ContentValues", "Volley error: " + responseError.getMessage());
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
