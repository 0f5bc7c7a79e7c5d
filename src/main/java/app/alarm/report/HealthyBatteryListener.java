/*
 * Serves the healthy-battery screen as its swipe listener and as both Volley callbacks. On a
 * response it clears the health_battery_alarms table and siteItems, then keeps each site whose
 * health exceeds 90 percent on either of two capacity/AH pairs. Health is capacity divided by AH *
 * 3600, as a percent. Each kept site becomes an AlarmRecord numbered from 1, is added to siteItems
 * at once, and is written through a SiteAlarmInsertTask queued on the activity's executor.
 */
package app.alarm.report;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.belrelor.wesis_protect.LiveReport.healthyBatteryActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HealthyBatteryListener implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final healthyBatteryActivity activity;

    public HealthyBatteryListener(healthyBatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A swipe only starts fetchHealthySites; turning the indicator off is left to the
        // callbacks below.
        this.activity.fetchHealthySites();
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A screen that was left has shut its executor down, which would refuse the tasks below.
        if (activity.executor.isShutdown()) {
            return;
        }

        try {
            JSONArray data = jsonObject.getJSONObject("response").getJSONArray("data");
            SQLiteDatabase database = activity.databaseHelper.getWritableDatabase();
            database.delete("health_battery_alarms", null, null);
            database.close();
            activity.siteItems.clear();
            // Keeps only the first qualifying entry per siteId; later entries for that site are
            // skipped even if their health differs.
            HashSet seenSites = new HashSet();
            // At most two decimals, with trailing zeros dropped: 95.5 prints as "95.5" and 0 as
            // "0".
            NumberFormat format = new DecimalFormat("#.##");
            // count numbers only kept records, so it can lag behind i.
            int count = 0;
            int i = 0;

            while (i < data.length()) {
                JSONObject entry = data.getJSONObject(i);
                // This read throws JSONException unless serverTimestamp is an integer, which ends
                // the loop. The value is read again below as a string.
                entry.getInt("serverTimestamp");
                Integer batteryAH;
                // isNull is true for both a missing key and a JSON null, and either leaves the
                // value null, so that pair's health stays 0 rather than failing. A non-numeric
                // value makes getInt throw.
                if (entry.isNull("batteryAH")) {
                    batteryAH = null;
                } else {
                    batteryAH = entry.getInt("batteryAH");
                }
                Integer batteryAH1;
                if (entry.isNull("batteryAH1")) {
                    batteryAH1 = null;
                } else {
                    batteryAH1 = entry.getInt("batteryAH1");
                }
                Integer batteryCapacity;
                if (entry.isNull("batteryCapacity")) {
                    batteryCapacity = null;
                } else {
                    batteryCapacity = entry.getInt("batteryCapacity");
                }
                Integer batteryCapacity1;
                if (entry.isNull("batteryCapacity1")) {
                    batteryCapacity1 = null;
                } else {
                    batteryCapacity1 = entry.getInt("batteryCapacity1");
                }
                String siteId = entry.getString("siteId");
                String siteName = entry.getString("siteName");
                String timestamp = entry.getString("serverTimestamp");

                // Health percentage: capacity relative to the rated AH * 3600
                float bb1Health = 0.0F;
                // Example: batteryCapacity1 360000 and batteryAH1 100 give 360000 / 360000 * 100 =
                // 100.0. A zero or absent AH keeps 0, which never passes the 90 test below.
                if (batteryCapacity1 != null && batteryAH1 != null && batteryAH1 != 0) {
                    bb1Health = (float) batteryCapacity1 / (batteryAH1 * 3600) * 100.0F;
                }

                float bbHealth = 0.0F;
                if (batteryCapacity != null && batteryAH != null && batteryAH != 0) {
                    bbHealth = (float) batteryCapacity / (batteryAH * 3600) * 100.0F;
                }

                // Strictly above 90 on either pair is enough, so exactly 90.0 is not kept. Both
                // figures are stored, including 0 for a pair that had no data.
                if ((bb1Health > 90.0F || bbHealth > 90.0F) && !seenSites.contains(siteId)) {
                    seenSites.add(siteId);
                    String bbHealthText = format.format(bbHealth);
                    String bb1HealthText = format.format(bb1Health);
                    ++count;
                    AlarmRecord record = new AlarmRecord(count, siteId, siteName, timestamp, bbHealthText, bb1HealthText);
                    activity.siteItems.add(record);
                    // Rows are written asynchronously, so the screen may list records before their
                    // inserts finish.
                    activity.executor.execute(new SiteAlarmInsertTask(activity, siteId, siteName, timestamp, bbHealthText, bb1HealthText, 0));
                }

                ++i;
            }

            activity.adapter.setItems(activity.siteItems);
        } catch (JSONException e) {
            Log.e("ContentValues", "JSON error: " + e.getMessage());
            // siteItems may have been cleared and partly refilled: show what it holds.
            activity.adapter.setItems(activity.siteItems);
        } finally {
            // Runs on both the normal and the JSON-error path, but not after the early return at
            // the top, which sits outside the try.
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "Volley error: " + error.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }
}
