/*
 * Reacts to a loaded site list and to network errors for the power supply metering screen reached
 * through a PowerSupplyHolder. When sites arrive, it selects the first one, empties the shown
 * readings and fetches that site's monthly readings with the holder's login. On a Volley error, it
 * hides the progress bar and ends the refresh.
 */
package app.metering;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import tasks.PowerSupplyHolder;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.ArrayList;

import util.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Both callbacks cast holder to PowerSupplyHolder, so holder must be one. The context constructor
 * passes the application context to AppUtils.getRequestQueue.
 */
public final class MeteringDataLoader implements SitesCallback, Response.ErrorListener {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    public static volatile MeteringDataLoader instance;
    public static final Object instanceLock = new Object();
    public final Object holder;
    public RequestQueue requestQueue;
    public MeteringDataLoader(Context context) {
        holder = requestQueue = AppUtils.getRequestQueue(context.getApplicationContext());
    }
    public static MeteringDataLoader getInstance(Context context) {
        if (instance==null) {
            synchronized (instanceLock) {
                // The second check stops two threads that both passed the first check from
                // building two instances. Only the first call's context is used; later contexts
                // are ignored.
                if (instance==null) instance=new MeteringDataLoader(context);
            }
        }
        return instance;
    }
    @Override
    public void onSitesLoaded(ArrayList siteList) {
        // An empty site list leaves the spinner, the list and the readings as they were.
        if (!siteList.isEmpty()) {
            PowerSupplyHolder powerSupplyHolder=((PowerSupplyHolder)holder);
            // select the first site by default
            ((PowerSupplyMetering) powerSupplyHolder.metering).siteSpinner.setSelection(0,true);
            // The site id is the text of the spinner's first item, the one just selected.
            String siteId = ((PowerSupplyMetering) powerSupplyHolder.metering).siteSpinner.getItemAtPosition(0).toString();
            Log.d("def-siteId", siteId);
            ((PowerSupplyMetering) powerSupplyHolder.metering).meterList.clear();
            ((PowerSupplyMetering) powerSupplyHolder.metering).adapter.notifyDataSetChanged();
            PowerSupplyMetering.fetchMonthlyReadings((PowerSupplyMetering) powerSupplyHolder.metering, siteId, (String) powerSupplyHolder.username, (String) powerSupplyHolder.password);
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is printed and not shown to the user; only the loading indicators are reset.
        error.printStackTrace();
        PowerSupplyHolder powerSupplyHolder=((PowerSupplyHolder)holder);
        ((PowerSupplyMetering) powerSupplyHolder.metering).progressBar.setVisibility(View.GONE);
        ((PowerSupplyMetering) powerSupplyHolder.metering).refreshLayout.setRefreshing(false);
    }
    public MeteringDataLoader(Object holder) {
        this.holder = holder;
    }
}
