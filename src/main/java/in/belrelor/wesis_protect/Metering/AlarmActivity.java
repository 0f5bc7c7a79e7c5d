/*
 * Lists the logged-in user's alarm activity for the last 24 hours, fetched in pages of 11.
 * onCreate sets up the adapter, a PagingScrollListener for further pages and pull-to-refresh. It
 * then sends the first request and starts an AlarmLoadTask on a one-shot background thread.
 * fetchAlarms sets loading to true and sends the current pageNumber, and onRefresh resets
 * pageNumber to 1. Responses and errors both go to AlarmVolleyListener.
 */
package in.belrelor.wesis_protect.Metering;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pagination.PagingScrollListener;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.report.ReportAdapter;

import app.metering.AlarmLoadTask;
import app.metering.AlarmVolleyListener;
import app.metering.DashboardNotificationClick;
import app.metering.MeterReading;
import app.metering.MeteringDataLoader;
import app.metering.MeteringDbHelper;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class AlarmActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public ReportAdapter adapter;

    public ArrayList<MeterReading> alarmList;

    /**
     * Sent unchanged by fetchAlarms, which never advances it. onRefresh sets it back to 1.
     */
    public int pageNumber = 1;
    /**
     * Set to true each time fetchAlarms sends a request. No code in this class sets it back to
     * false.
     */
    public boolean loading = false;

    public SwipeRefreshLayout refreshLayout;

    public MeteringDbHelper dbHelper;

    /**
     * fromDate and endDate are epoch seconds as decimal text and go into the URL unencoded.
     * searchText is always sent empty.
     */
    public final void fetchAlarms(String username, String password, String fromDate, String endDate) {

        loading = true;

        String baseUrl = common.BaseUrlProvider.getBaseUrl(this);

        String url = baseUrl + "alarmActivityByUser"
                + "?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password)
                + "&searchText="
                + "&startDate=" + fromDate
                + "&endDate=" + endDate
                + "&pageNumber=" + pageNumber
                + "&pageSize=" + 11;

        Log.d("fromDate",fromDate);
        Log.d("endDate",endDate);

        // Separate AlarmVolleyListener instances are used for the success and error callbacks.
        JsonObjectRequest request =
                new JsonObjectRequest(
                        Request.Method.GET,
                        url,

                        new AlarmVolleyListener(this),

                        new AlarmVolleyListener(this));

        MeteringDataLoader.getInstance(this).requestQueue.add(request);
    }

    /**
     * Ends the window at the current time and starts it one calendar day earlier at the same time
     * of day. For example, an end of 10:15:30.250 on the 5th gives a start of 10:15:30.250 on the
     * 4th.
     */
    public final void fetchLastDay(String username, String password) {

        long endInput = System.currentTimeMillis();

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endInput);

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(endInput);

        startCal.add(Calendar.DAY_OF_MONTH, -1);
        // Copying the end's hour, minute, second and millisecond makes the start the same
        // wall-clock time of day as the end.
        startCal.set(Calendar.HOUR_OF_DAY, endCal.get(Calendar.HOUR_OF_DAY));
        startCal.set(Calendar.MINUTE, endCal.get(Calendar.MINUTE));
        startCal.set(Calendar.SECOND, endCal.get(Calendar.SECOND));
        startCal.set(Calendar.MILLISECOND, endCal.get(Calendar.MILLISECOND));

        long startInput = startCal.getTimeInMillis();

        // Integer division truncates to whole seconds, so 1234567 ms becomes 1234 s.
        long endEpoch = endInput / 1000;
        long fromEpoch = startInput / 1000;

        fetchAlarms(username, password,
                String.valueOf(fromEpoch),
                String.valueOf(endEpoch));
    }

    @Override
    public final void onRefresh() {

        // Refresh goes back to the first page and asks again for a new 24-hour window ending at
        // the time of the refresh.
        pageNumber = 1;

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        String username = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        fetchLastDay(username, password);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(AlarmActivity.this, Dashboard.class);
        // Dashboard receives navigateToNotification set to true.
        intent.putExtra("navigateToNotification", true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        recyclerView = findViewById(R.id.rvAlarm);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        String username = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        dbHelper = new MeteringDbHelper(this, 0);

        Log.d("tracer", Thread.currentThread().getName());

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new DashboardNotificationClick(this, 0));

        alarmList = new ArrayList<>();

        // The adapter is created empty and its fields are set directly. items is the same
        // alarmList object.
        adapter = new ReportAdapter();
        adapter.inflater = this;
        adapter.items = alarmList;
        recyclerView.setAdapter(adapter);

        // The scroll listener receives the credentials it needs to request later pages.
        recyclerView.addOnScrollListener(
                new PagingScrollListener(this, username, password, 1));

        refreshLayout.setOnRefreshListener(this);

        // initial load (last 24 hours)
        fetchLastDay(username, password);

        // A new executor is created on every onCreate. AlarmLoadTask runs off the main thread
        // after the first request is queued, so which finishes first, the task or the response, is
        // not fixed.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AlarmLoadTask(this, 0));
        // Its one task still runs; then its thread ends.
        executor.shutdown();
    }
}
