/*
 * Turns the sitesByUser JSON into the Outage screen's list. It empties activity.list, keeps only
 * the sites whose flags string marks a grid alarm and builds a SiteItem for each. It then hands
 * the list to the adapter and stops the refresh spinner.
 */
package responses;

import android.util.Log;

import app.alarm.report.SiteItem;

import in.belrelor.wesis_protect.LiveReport.OutageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Kind 1: the sitesByUser answer for the Outage screen. A site is in outage when its grid alarm
 * flag (iProtectFlags character 3, MainActivity's grid indicator) is set.
 */
public final class SitesResponseListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final OutageActivity activity;

    public SitesResponseListener(int kind, OutageActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONArray data = response.getJSONObject("response").getJSONArray("data");
            // The list is emptied only after response.data is found. An answer without it throws
            // before this line and keeps the previous rows.
            activity.list.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject site = data.getJSONObject(i);
                String flags = site.optString("iProtectFlags", "");
                // Example: flags "0001" is kept, while "0010", "001" or a missing field is
                // skipped. The length test stops short strings before charAt could go out of
                // range.
                if (flags.length() < 4 || flags.charAt(3) != '1') continue;
                SiteItem item = new SiteItem();
                // A site missing siteId or siteName throws here and ends the loop, but the sites
                // added before it stay in the list.
                item.siteId = site.getString("siteId");
                item.siteName = site.getString("siteName");
                // SiteAdapter parses this unless it is the text "null", which optString gives for
                // a JSON null.
                item.timestamp = site.optString("serverTimestamp", "null");
                item.mainPower = site.optString("mainPower", "NA");
                item.location = site.optString("location", "");
                activity.list.add(item);
            }
        } catch (JSONException e) {
            Log.e("ContentValues", "Error parsing JSON response: " + e.getMessage());
        }
        // The adapter may hold a search result; the new list replaces it.
        activity.adapter.items = activity.list;
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
