package app.dashboard;

import Q0.ErrorListener;
import Q0.RequestError;
import Q0.ResponseListener;

import android.database.sqlite.SQLiteDatabase;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;

import java.util.ArrayList;

import l3.AlarmRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.ScreenController;

/**
 * One object handles both outcomes of a dashboard page request. Each success adds one page of
 * sites and may start the request for the next page.
 */
public final class DashboardResponseHandler implements ResponseListener, ErrorListener {
    public final DashboardFragment fragment;

    public DashboardResponseHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object ob) {
        JSONObject dBresponse = (JSONObject) ob;
        DashboardFragment dashboardFragment = this.fragment;

        String responseString = dBresponse.toString();
        // When s() is false, the response is dropped without touching the lists, the adapter or
        // the progress bar.
        if (dashboardFragment.s()) {
            JSONObject nestedResponse;

            try {
                // The body is reparsed from its string and must contain response.config.itemsCount
                // and response.data. A missing key throws, and this page is skipped.
                nestedResponse = (new JSONObject(responseString)).getJSONObject("response");
                // totalPages receives the total item count, not a page count. It is compared below
                // against the number of records collected so far.
                dashboardFragment.totalPages = nestedResponse.getJSONObject("config").getInt("itemsCount");

                JSONArray dataArray = nestedResponse.getJSONArray("data");
                int pn = dashboardFragment.pageNumber;
                ArrayList<AlarmRecord> siteList = dashboardFragment.siteList;
                ArrayList<AlarmRecord> displaySites = dashboardFragment.displaySites;
                AlarmRecord alarmRecord;
                JSONObject jsonV;
                try {
                    // Page 1 starts a fresh load, so earlier results are discarded. Later pages
                    // append.
                    if (pn == 1) {
                        siteList.clear();
                        displaySites.clear();
                    }
                    VolleySingleton volleySingleton = new VolleySingleton(this.fragment.l());
                    int i = 0;
                    try {
                        while(true) {
                            if (i >= dataArray.length()) {
                                break;
                            }

                            jsonV = dataArray.getJSONObject(i);
                            alarmRecord = new AlarmRecord();
                            // An absent field becomes "na" rather than null.
                            alarmRecord.siteId = jsonV.optString("siteId","na");
                            alarmRecord.siteName = jsonV.optString("siteName","na");
                            alarmRecord.mobileNumber = jsonV.optString("mobileNumber","na");
                            alarmRecord.timestamp = jsonV.optString("serverTimestamp","na");
                            alarmRecord.l1Name = jsonV.optString("l1Name","na");
                            alarmRecord.l1Number = jsonV.optString("l1Number","na");
                            alarmRecord.l2Name = jsonV.optString("l2Name","na");
                            alarmRecord.l2Number = jsonV.optString("l2Number","na");
                            alarmRecord.l3Name = jsonV.optString("l3Name","na");
                            alarmRecord.l3Number = jsonV.optString("l3Number","na");
                            jsonV.optString("batteryAH","na");
                            jsonV.optString("batteryCapacity","na");
                            alarmRecord.alarmCode = jsonV.optString("customerId","na");
                            alarmRecord.alarmMask = jsonV.optString("iProtectFlags","na");
                            // Each siteId is also saved through volleySingleton. The finally block
                            // closes its database even if a record throws partway through the
                            // page.
                            volleySingleton.saveSite(alarmRecord.siteId);
                            siteList.add(alarmRecord);
                            i++;
                        }
                    } finally {
                        SQLiteDatabase db = (SQLiteDatabase) volleySingleton.database;
                        if ((db!=null) && db.isOpen()) {
                            db.close();
                        }
                    }
                    // displaySites is rebuilt as a full copy of siteList before the adapter is
                    // refreshed.
                    displaySites.clear();
                    displaySites.addAll(siteList);
                    dashboardFragment.siteAdapter.notifyDataSetChanged();
                    // Keep requesting pages until all items are loaded
                    if (siteList.size() < dashboardFragment.totalPages) {
                        dashboardFragment.pageNumber++;
                        dashboardFragment.loadSites();
                    } else {
                        dashboardFragment.loading = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (dashboardFragment.s() && dashboardFragment.j() != null) {
            // kind 2 hides the progress bar after every handled response, including one that
            // failed to parse.
            dashboardFragment.j().runOnUiThread(new DashboardVisibilityRunnable(dashboardFragment, 2));
        }
    }

    @Override
    public void onError(RequestError error) {
        DashboardFragment dashboardFragment = this.fragment;
        if (dashboardFragment.s() && dashboardFragment.j() != null) {
            // On a failed request, the message is shown on swipeRefresh and the progress bar is
            // hidden. Nothing is retried, and pages already loaded stay in the lists.
            ScreenController make =
                    ScreenController.make(dashboardFragment.swipeRefresh, "Couldn't Connect", 0);
            make.show();
            dashboardFragment.j().runOnUiThread(new DashboardVisibilityRunnable(dashboardFragment, 1));
        }
    }
}
