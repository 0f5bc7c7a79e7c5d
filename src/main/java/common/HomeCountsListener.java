/*
 * Fills the Home tab from a dashboard answer and caches the result. onResponse reads thirteen
 * integers under response.data in KEYS order and shows them through showCounters. It then tags the
 * total view as fresh and writes the numbers to home_data. KEYS, COLUMNS and the view array in
 * showCounters share one index order.
 */
package common;

import android.util.Log;
import android.widget.TextView;

import in.belrelor.wesis_protect.ui.home.HomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Kind 10: the dashboardByUser answer for the Home tab. It shows the thirteen counters and keeps
 * them in home_data, which UiRefreshTask 17 shows first on the next visit.
 */
public final class HomeCountsListener implements Response.Listener<JSONObject> {
    // The counters in the order of HomeFragment's fields (totalCountText ... temperatureCountText),
    // with their JSON keys and home_data columns.
    public static final String[] KEYS = {"totalSites", "outage", "mains", "dg", "battery", "goodHealth", "dead", "commSites", "motion", "door", "fire", "theft", "temperature"};
    /**
     * Same length and order as KEYS, so COLUMNS[i] is the column for KEYS[i].
     */
    public static final String[] COLUMNS = {"total_sites_counter", "outage_counter", "mains_counter", "dg_counter", "battery_counter", "good_health_status", "dead_status", "comm_sites", "motion_counter", "door_counter", "fire_counter", "theft_counter", "temperature_counter"};

    public final HomeFragment fragment;
    public final Object totalCountView;
    public final int kind;
    public final boolean flag;

    public HomeCountsListener(HomeFragment fragment, Object totalCountView, int kind, boolean flag) {
        this.fragment = fragment;
        this.totalCountView = totalCountView;
        this.kind = kind;
        this.flag = flag;
    }

    /** Shows the counters, given in KEYS order. Main thread only. */
    public static void showCounters(HomeFragment fragment, int[] counters) {
        // counters needs at least as many entries as this array, thirteen, or the loop throws
        // ArrayIndexOutOfBoundsException.
        TextView[] views = {fragment.totalCountText, fragment.outageCountText, fragment.mainsCountText, fragment.dgCountText, fragment.batteryCountText, fragment.healthyCountText, fragment.unhealthyCountText, fragment.commCountText, fragment.motionCountText, fragment.doorCountText, fragment.fireCountText, fragment.theftCountText, fragment.temperatureCountText};
        for (int i = 0; i < views.length; i++) {
            views[i].setText(String.valueOf(counters[i]));
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        // A late answer after the tab was left has no views to fill.
        if (!fragment.isAdded()) return;
        try {
            JSONObject data = response.getJSONObject("response").getJSONObject("data");
            // Every key must be present and integer-valued. getInt throws on the first bad one,
            // before anything is shown, so the screen and the store stay unchanged.
            int[] counters = new int[KEYS.length];
            for (int i = 0; i < counters.length; i++) {
                counters[i] = data.getInt(KEYS[i]);
            }
            // Display comes before the tag and the store, so the new numbers are on screen even if
            // storing them fails.
            showCounters(fragment, counters);
            // Marks the views as fresh, so that UiRefreshTask 17's cached row, if it comes later, leaves them.
            fragment.totalCountText.setTag(HomeCountsListener.class);
            // insertHomeData takes a different order from KEYS: indices 1 to 10 (outage to fire),
            // then 0 (totalSites), then 11 and 12 (theft, temperature).
            fragment.dbHelper.insertHomeData(counters[1], counters[2], counters[3], counters[4], counters[5], counters[6], counters[7], counters[8], counters[9], counters[10], counters[0], counters[11], counters[12]);
        } catch (JSONException e) {
            // Bad credentials or a short answer: the cached counters stay.
            Log.e("ContentValues", "Dashboard counts: " + e.getMessage());
        }
    }
}
