/*
 * Sends the power-supply request and owns the view handles its reply updates. fetchDalnoZa reads
 * the stored login from shared preferences, builds a GET URL with the site, credentials and time
 * window, and queues it on the shared Volley queue. ChartResponseListener draws a success, and
 * RunHoursErrorListener gets errors. get() reads the same fields in a different way, treating each
 * as a Provider and assembling an Uploader from what they supply.
 */
package dalnoza;

import callbacks.RunHoursErrorListener;

import common.BaseUrlProvider;

import chart.PieChartHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import app.handlers.VolleySingleton;

import util.AppUtils;

import o1.WorkScheduler;
import component.Uploader;

import j1.BackendRegistry;

import p1.EventStore;
import storage.ClientHealthMetricsStore;

import q1.SynchronizationGuard;

import cache.Clock;

import providers.Provider;

import scoping.Supplier;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class DalnoZaFetcherProvider implements Supplier {

    /**
     * In fetchDalnoZa these hold the activity as a Context and the widgets ChartResponseListener
     * casts to; in get() each one must be a Provider instead.
     */
    public Object mainsHoursText;
    public Object periodStartText;
    public Object dgHoursText;
    public Object relayPanel;
    public Object batteryHoursText;
    public Object activity;
    public Object periodEndText;
    public Object relayStatusText;
    public Object pieChart;


    public DalnoZaFetcherProvider() {
    }

    public void fetchDalnoZa(Long start, Long end, String siteId, int protocolId, boolean inputRelayStatus) {

        Context context = (Context)activity;
        // When nothing is stored the credentials are null, and Uri.encode then receives null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        String loggedInPhoneNo = sharedPreferences.getString("loggedInPhoneNo", null);
        String loggedInPassword = sharedPreferences.getString("loggedInPassword", null);
        
        // A new result object and chart helper per call let a late reply fill only its own
        // objects, never those of a newer request.
        DalnoZaData result = new DalnoZaData();
        PieChartHelper chartHelper = new PieChartHelper(21);
        Response.Listener<JSONObject> listener = new ChartResponseListener(this, result, protocolId, chartHelper, inputRelayStatus);
        // start and end go into the query as given, so their units are whatever the caller chose:
        // seconds for the presets in DalnoZaClickListener.
        String url = BaseUrlProvider.getBaseUrl(context) + "powerSupply?siteId=" + siteId + "&username=" + Uri.encode(loggedInPhoneNo) + "&password=" + Uri.encode(loggedInPassword) + "&startDate=" + start + "&endDate=" + end;

        // the password is masked so that it does not reach the log
        Log.d("xDalnoZa", "Fetching: " + url.replace("&password=" + Uri.encode(loggedInPassword) + "&startDate=", "&password=***&startDate="));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, listener, new RunHoursErrorListener(this, 10, chartHelper));
        VolleySingleton volley = VolleySingleton.getInstance(context);
        // Builds the queue lazily on first use from the application context, which outlives the
        // activity, and then keeps reusing the same queue.
        if (volley.requestQueue == null)
            volley.requestQueue = AppUtils.createRequestQueue(VolleySingleton.context.getApplicationContext());
        volley.requestQueue.add(jsonObjectRequest);
    }

    @Override 
    public Object get() {
        // Each field's Provider supplies one Uploader constructor argument; the two Clock values
        // come from relayStatusText and pieChart, in that order.
        Context contextValue = (Context) ((Provider) activity).get();
        BackendRegistry backendRegistryValue = (BackendRegistry) ((Provider) mainsHoursText).get();
        EventStore eventStoreValue = (EventStore) ((Provider) dgHoursText).get();
        WorkScheduler workSchedulerValue = (WorkScheduler) ((Provider) batteryHoursText).get();
        Executor executorValue = (Executor) ((Provider) periodStartText).get();
        SynchronizationGuard guardValue = (SynchronizationGuard) ((Provider) periodEndText).get();
        Clock clockValue = (Clock) ((Provider) relayStatusText).get();
        Clock uptimeClockValue = (Clock) ((Provider) pieChart).get();
        ClientHealthMetricsStore clientHealthMetricsStoreValue = (ClientHealthMetricsStore) ((Provider) relayPanel).get();

        return new Uploader(contextValue, backendRegistryValue, eventStoreValue, workSchedulerValue, executorValue, guardValue, clockValue, uptimeClockValue, clientHealthMetricsStoreValue);
    }
}
