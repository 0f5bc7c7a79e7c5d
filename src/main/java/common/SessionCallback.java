/*
 * Serves two metering screens from one class, picked by which callback fires. onSitesLoaded casts
 * owner to PowerSupplyMetering and onRefresh casts it to siteMetering, so each instance suits only
 * the screen it was built for. Both hand the stored username and password to the fetches they
 * start.
 */
package common;

import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.metering.MeteringSiteTask;
import app.metering.SitesCallback;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;

import java.util.ArrayList;

/**
 * Holds the logged-in user for a metering screen. Kind 14 (PowerSupplyMetering): once the sites
 * are loaded, fill the site picker and fetch this month's days for the first site. Kind 16
 * (siteMetering): pull to refresh reloads the last 24 hours from page 1.
 */
public final class SessionCallback implements SitesCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final String username, password;
    public final int kind;

    public SessionCallback(Object owner, String username, String password, int kind) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final void onSitesLoaded(ArrayList siteList) {
        PowerSupplyMetering activity = (PowerSupplyMetering) owner;
        // A user without sites has nothing to fetch, so only the loading state ends.
        if (siteList.isEmpty()) {
            // Runs directly on this thread; ResponseHandler runs the same kind 0 task after a
            // parse failure.
            new MeteringSiteTask(activity, 0).run();
            return;
        }
        ArrayAdapter sites = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, siteList);
        sites.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.siteSpinner.setAdapter(sites);
        activity.siteSpinner.setSelection(0);
        // Rows of the previously shown site are cleared before the fetch, so the first site's days
        // start from an empty list.
        activity.meterList.clear();
        activity.adapter.notifyDataSetChanged();
        PowerSupplyMetering.fetchMonthlyReadings(activity, (String) siteList.get(0), username, password);
    }

    @Override
    public final void onRefresh() {
        siteMetering activity = (siteMetering) owner;
        // Page 1's answer (tasks.PowerSupplyHolder kind 6) clears the rows and the stored hours.
        activity.pageNumber = 1;
        // Integer division truncates to whole seconds. Example: 1000000000999 ms gives an end of
        // 1000000000 and a start of 999913600, 86400 seconds earlier.
        activity.endEpoch = System.currentTimeMillis() / 1000;
        activity.startEpoch = activity.endEpoch - 24 * 3600;
        activity.updateDateLabels();
        activity.loadSites(String.valueOf(activity.startEpoch), String.valueOf(activity.endEpoch), username, password);
    }
}
