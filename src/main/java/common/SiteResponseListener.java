/*
 * Turns one site's reply into a stored record and a new last row. The progress bar and refresh
 * spinner are cleared after every reply, whether it parsed or not, so a bad reply does not leave
 * the screen loading.
 */
package common;

import android.util.Log;
import android.view.View;

import app.metering.SiteRecord;

import in.belrelor.wesis_protect.Metering.siteMetering;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * One site's powerSupply answer for siteMetering: its mains, DG and battery hours over the window,
 * stored in oneday_metering and added as the next row.
 */
public final class SiteResponseListener implements Response.Listener<JSONObject> {
    public final siteMetering activity;
    public final String siteId;

    public SiteResponseListener(siteMetering activity, String siteId) {
        this.activity = activity;
        this.siteId = siteId;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("response").getJSONObject("data");
            // The totals come in minutes; the rows show hours as "HH.MM".
            String mains = siteMetering.formatHours(activity, String.valueOf(Float.valueOf(data.getString("mainsDalnoZa")) / 60));
            String dg = siteMetering.formatHours(activity, String.valueOf(Float.valueOf(data.getString("dgDalnoZa")) / 60));
            String battery = siteMetering.formatHours(activity, String.valueOf(Float.valueOf(data.getString("batteryDalnoZa")) / 60));
            activity.dbHelper.insertOneDayMetering(siteId, mains, dg, battery);
            ArrayList items = (ArrayList) activity.adapter.items;
            // rowIndex is incremented before use, so rows are numbered from its prior value plus
            // one, in the order the replies arrive.
            items.add(new SiteRecord(mains, dg, battery, siteId, ++activity.rowIndex));
            // Only the new last position is notified, so existing rows are not rebound.
            activity.adapter.notifyItemInserted(items.size() - 1);
        } catch (JSONException e) {
            Log.e("JSON Error", String.valueOf(e.getMessage()));
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
    }
}
