/*
 * Holds one metering request's context and serves as its Volley success listener and, for kind 4,
 * as a pull-to-refresh listener. Kind 5 forwards its day answer to a ResponseHandler for
 * PowerSupplyMetering. Kind 6 and any other kind parse a page of sites for siteMetering and start
 * one hourly fetch per site. They end the loading views only when the page is empty or cannot be
 * read. metering holds whichever activity the constructor received, and each path casts it back.
 */
package tasks;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.metering.MeteringDataLoader;

import helpers.ResponseHandler;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Kind 4: PowerSupplyMetering's pull to refresh, which reloads the sites through a
 * MeteringDataLoader. Kind 5: the answer for one day of powerSupplyMonthly, handled as a month
 * total (ResponseHandler kind 8). Kind 6: one page of siteMetering's sites, each of which then
 * fetches its last-24-hour powerSupply.
 */
public final class PowerSupplyHolder implements Response.Listener<JSONObject>, SwipeRefreshLayout.OnRefreshListener {
    /** MeteringDataLoader reads metering and, for kind 4, username and password. */
    public Object metering;
    /** Kind 6: the 24-hour window, in epoch seconds. */
    public String startEpoch, endEpoch;
    public final int kind;
    /**
     * Only the kind 5 constructor sets siteId, while all three set username and password.
     */
    public String username, password, siteId;

    /** Kind 5; the base URL is not needed again. */
    public PowerSupplyHolder(PowerSupplyMetering activity, String baseUrl, String username, String password, String siteId, int kind) {
        this.kind = kind;
        this.metering = activity;
        this.username = username;
        this.password = password;
        this.siteId = siteId;
    }

    /** Kind 4; the month spinner and its adapter are not kept (MonthFilterClick reads the spinner). */
    public PowerSupplyHolder(PowerSupplyMetering activity, Spinner month, ArrayAdapter monthAdapter, String username, String password, int kind) {
        this.kind = kind;
        this.metering = activity;
        this.username = username;
        this.password = password;
    }

    public PowerSupplyHolder(siteMetering activity, String startEpoch, String endEpoch, String username, String password, int kind) {
        this.kind = kind;
        this.metering = activity;
        this.startEpoch = startEpoch;
        this.endEpoch = endEpoch;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onRefresh() {
        // Only a holder built with a PowerSupplyMetering can refresh, since a siteMetering holder
        // fails this cast.
        PowerSupplyMetering activity = (PowerSupplyMetering) metering;
        activity.loadSites(new MeteringDataLoader(this), username, password);
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (kind) {
            case 5:
                // Each answer gets a new ResponseHandler with kind 8 and this day's siteId, so no
                // state carries between days here.
                new ResponseHandler((PowerSupplyMetering) metering, 8, siteId).onResponse(response);
                return;
            default: {
                siteMetering activity = (siteMetering) metering;
                try {
                    JSONArray data = response.getJSONObject("response").getJSONArray("data");
                    // Page 1 starts the list again: the cached rows onCreate showed and the old
                    // stored hours go, since every site's hours are fetched anew.
                    if (activity.pageNumber == 1) {
                        activity.dbHelper.getWritableDatabase().delete("oneday_metering", null, null);
                        ((ArrayList) activity.adapter.items).clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.siteList.clear();
                        activity.rowIndex = 0;
                    }
                    for (int i = 0; i < data.length(); i++) {
                        String id = data.getJSONObject(i).getString("siteId");
                        // siteList keeps the ids in page order and grows by one page per call
                        // after page 1.
                        activity.siteList.add(id);
                        // Every site's fetch starts at once, so a page of n sites starts n
                        // requests, and their answers may return in any order.
                        siteMetering.fetchHourlyData(activity, id, startEpoch, endEpoch, username, password);
                    }
                    // No site on this page: nothing more will arrive to end the loading state.
                    if (data.length() != 0) return;
                } catch (JSONException e) {
                    // A parse error falls through to hide the progress bar and stop the refresh
                    // spinner, just as an empty page does.
                    Log.e("JSON Error", String.valueOf(e.getMessage()));
                }
                // On a non-empty page the early return leaves these views to the hourly responses.
                activity.progressBar.setVisibility(View.GONE);
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }
}
