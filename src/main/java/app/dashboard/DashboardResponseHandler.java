/*
 * Handles the Volley success and error callbacks for the dashboard fragment's paged list of sites.
 * On success it parses the nested "response" object and stores the total item count. It turns each
 * element of "data" into a DashboardSite, saving each site id through a VolleySingleton, then
 * rebuilds the displayed list and notifies the adapter. While fewer sites than the total have
 * arrived, it bumps the page number and calls loadSites again, so pages are fetched one response
 * at a time. Both callbacks finish by posting a DashboardVisibilityRunnable to the UI thread to
 * hide the progress bar, and all state is shared through the fragment's public fields.
 */
package app.dashboard;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.snackbar.Snackbar;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Implements both Volley listener interfaces, so one instance can serve as a request's success and
 * error listener.
 */
public final class DashboardResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final DashboardFragment fragment;

    public DashboardResponseHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject responseJson) {
        DashboardFragment dashboardFragment = this.fragment;

        String responseString = responseJson.toString();
        // When isAdded() is false, the response is dropped without touching the lists, the adapter or
        // the progress bar.
        if (dashboardFragment.isAdded()) {
            JSONObject nestedResponse;

            try {
                // The response is serialized and reparsed, and a missing "response", "config",
                // "itemsCount" or "data" key lands in the outer catch, leaving the lists and the
                // page number unchanged.
                nestedResponse = (new JSONObject(responseString)).getJSONObject("response");
                // The total count of the user's sites, compared below against the number of records
                // collected so far.
                dashboardFragment.totalSites = nestedResponse.getJSONObject("config").getInt("itemsCount");

                JSONArray dataArray = nestedResponse.getJSONArray("data");
                // Page 1 means a fresh load, so earlier results are cleared, while later pages
                // append to siteList.
                int pageNumber = dashboardFragment.pageNumber;
                ArrayList<DashboardSite> siteList = dashboardFragment.siteList;
                ArrayList<DashboardSite> displaySites = dashboardFragment.displaySites;
                DashboardSite site;
                JSONObject siteJson;
                try {
                    if (pageNumber == 1) {
                        siteList.clear();
                        displaySites.clear();
                    }
                    // A new VolleySingleton is made for each response, and the finally block below
                    // closes its database even if getJSONObject throws partway through the loop.
                    VolleySingleton volleySingleton = new VolleySingleton(this.fragment.getContext());
                    int i = 0;
                    try {
                        while(true) {
                            if (i >= dataArray.length()) {
                                break;
                            }

                            siteJson = dataArray.getJSONObject(i);
                            site = new DashboardSite();
                            // optString substitutes "na" for any absent key, so a sparse record
                            // still produces a site.
                            site.siteId = siteJson.optString("siteId","na");
                            site.siteName = siteJson.optString("siteName","na");
                            site.mobileNumber = siteJson.optString("mobileNumber","na");
                            site.timestamp = siteJson.optString("serverTimestamp","na");
                            site.l1Name = siteJson.optString("l1Name","na");
                            site.l1Number = siteJson.optString("l1Number","na");
                            site.l2Name = siteJson.optString("l2Name","na");
                            site.l2Number = siteJson.optString("l2Number","na");
                            site.l3Name = siteJson.optString("l3Name","na");
                            site.l3Number = siteJson.optString("l3Number","na");
                            siteJson.optString("batteryAH","na");
                            siteJson.optString("batteryCapacity","na");
                            site.customerId = siteJson.optString("customerId","na");
                            site.alarmMask = siteJson.optString("iProtectFlags","na");
                            volleySingleton.saveSite(site.siteId);
                            siteList.add(site);
                            i++;
                        }
                    } finally {
                        // The database field is cast to SQLiteDatabase and closed only when it
                        // exists and is still open.
                        SQLiteDatabase db = (SQLiteDatabase) volleySingleton.database;
                        if ((db!=null) && db.isOpen()) {
                            db.close();
                        }
                    }
                    // displaySites is rebuilt from the whole siteList, so the adapter always sees
                    // every page loaded so far.
                    displaySites.clear();
                    displaySites.addAll(siteList);
                    dashboardFragment.siteAdapter.notifyDataSetChanged();
                    // Keep requesting pages until all items are loaded
                    if (siteList.size() < dashboardFragment.totalSites) {
                        dashboardFragment.pageNumber++;
                        dashboardFragment.loadSites();
                    } else {
                        dashboardFragment.allSitesLoaded = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs even when parsing failed, so the progress bar is hidden (kind 2 takes the
        // default branch) whenever the fragment is still attached.
        if (dashboardFragment.isAdded() && dashboardFragment.getActivity() != null) {
            dashboardFragment.getActivity().runOnUiThread(new DashboardVisibilityRunnable(dashboardFragment, 2));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DashboardFragment dashboardFragment = this.fragment;
        if (dashboardFragment.isAdded() && dashboardFragment.getActivity() != null) {
            // The snackbar is anchored to the fragment's swipeRefresh view, and kind 1 hides the
            // progress bar.
            Snackbar.make(dashboardFragment.swipeRefresh, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
            dashboardFragment.getActivity().runOnUiThread(new DashboardVisibilityRunnable(dashboardFragment, 1));
        }
    }
}
