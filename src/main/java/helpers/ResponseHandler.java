/*
 * Parses PowerSupplyMetering's JSON answers. Kind 7 builds the site list, and every other kind
 * takes the default path: one period total for the site id in arg. Both start from the "response"
 * object. A JSONException on either path logs, clears loading and runs MeteringSiteTask kind 0
 * instead of the success task.
 */
package helpers;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.metering.MeteringSiteTask;
import app.metering.MonthlyMeteringRecord;
import app.metering.SitesCallback;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sorting.MonthlyRecordComparator;

import util.AppUtils;

import com.android.volley.Response;

/**
 * PowerSupplyMetering's answers. Kind 7: the user's sites (sitesByUser), stored in sites_peruser
 * and handed to the SitesCallback in arg. Kind 8: one powerSupplyMonthly total for the site in arg,
 * stored and shown as one row (tasks.PowerSupplyHolder kind 5 hands each day's answer here too).
 * Volley delivers on the main looper, so the views are touched directly.
 */
public final class ResponseHandler implements Response.Listener<JSONObject> {
    public final PowerSupplyMetering activity;
    public final int kind;
    public final Object arg;

    public ResponseHandler(PowerSupplyMetering activity, int kind, Object arg) {
        this.activity = activity;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONObject body = response.getJSONObject("response");
            switch (kind) {
                case 7: {
                    JSONArray data = body.getJSONArray("data");
                    // Ids keep the server's order, so SessionCallback's first fetch is for the
                    // first site in the answer.
                    ArrayList<String> ids = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        ids.add(data.getJSONObject(i).getString("siteId"));
                    }
                    // The stored list is replaced, so the site picker never shows a site twice; in one
                    // transaction, so the cached-sites read (MeteringSiteTask 2, on another thread) gets
                    // the old list or the new one, never a part of it.
                    SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                    db.beginTransaction();
                    // A null where clause empties the whole table before the new ids go in.
                    db.delete("sites_peruser", null, null);
                    for (String id : ids) {
                        activity.dbHelper.insertSitePerUser(id);
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    ((SitesCallback) arg).onSitesLoaded(ids);
                    return;
                }
                default: {
                    // Here arg must be the site id String, just as for kind 7 it must be a
                    // SitesCallback.
                    String siteId = (String) arg;
                    JSONObject data = body.getJSONObject("data");
                    // The totals come in minutes; the list shows hours as "HH.MM".
                    String mains = PowerSupplyMetering.formatHours(String.valueOf(Float.valueOf(data.getString("mainsDalnoZa")) / 60));
                    String dg = PowerSupplyMetering.formatHours(String.valueOf(Float.valueOf(data.getString("dgDalnoZa")) / 60));
                    String battery = PowerSupplyMetering.formatHours(String.valueOf(Float.valueOf(data.getString("batteryDalnoZa")) / 60));
                    // start is also the value stored and put in the record, so the delete below
                    // compares against the same formatted text that earlier answers for that day
                    // wrote.
                    String start = AppUtils.formatTimestamp(data.getString("startDate"));
                    String end = AppUtils.formatTimestamp(data.getString("endDate"));
                    // One stored row a site and day: a day fetched again replaces its row.
                    activity.dbHelper.getWritableDatabase().delete("monthly_metering", "site_id = ? AND start_date = ?", new String[]{siteId, start});
                    activity.dbHelper.insertMonthlyMetering(siteId, start, end, mains, dg, battery);
                    activity.meterList.add(new MonthlyMeteringRecord(siteId, start, end, mains, dg, battery));
                    // Days answer in any order; the list is kept oldest first.
                    Collections.sort(activity.meterList, new MonthlyRecordComparator(4));
                    // loading is cleared before the task is queued, so the task already sees the
                    // fetch as finished.
                    activity.loading = false;
                    // runOnUiThread runs the task at once when already on the main thread, which
                    // is where Volley delivers; kind 1 follows a parsed answer and kind 0 a
                    // failure.
                    activity.runOnUiThread(new MeteringSiteTask(activity, 1));
                    return;
                }
            }
        } catch (JSONException e) {
            Log.e("JSON Error", String.valueOf(e.getMessage()));
            activity.loading = false;
            activity.runOnUiThread(new MeteringSiteTask(activity, 0));
        }
    }
}
