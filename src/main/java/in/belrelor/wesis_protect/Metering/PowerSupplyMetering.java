/*
 * Shows power supply metering for a month, for the sites of the logged-in user. onCreate sets up
 * the list, the shared MeteringDbHelper and a spinner of twelve month names whose position matches
 * Calendar.MONTH. It then asks for sites, handing a SessionCallback to the ResponseHandler. The
 * search button (MonthFilterClick) and pull-to-refresh (PowerSupplyHolder) receive the spinner,
 * its adapter and the credentials. fetchMonthlyReadings reads the public yearFilter and
 * monthFilter, where a yearFilter of 0 means no month has been chosen. A MeteringSiteTask runs on
 * a four-thread pool that is shut down in onDestroy.
 */
package in.belrelor.wesis_protect.Metering;

import util.AppUtils;

import helpers.ResponseHandler;

import responses.MonthlyErrorListener;

import tasks.PowerSupplyHolder;

import common.BaseUrlProvider;
import common.SessionCallback;

import events.DailyErrorListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.metering.DashboardNotificationClick;
import app.metering.MeteringDataLoader;
import app.metering.MeteringListAdapter;
import app.metering.MeteringSiteTask;
import app.metering.SitesCallback;
import app.metering.MeteringDbHelper;
import app.metering.MonthFilterClick;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class PowerSupplyMetering extends AppCompatActivity {

    public int selectedIndex = 0;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MeteringListAdapter adapter;
    /**
     * A raw list. adapter.items refers to this same object, so adding to either one changes what
     * the adapter shows.
     */
    public ArrayList meterList;

    public SwipeRefreshLayout refreshLayout;

    public Spinner siteSpinner;

    public MeteringDbHelper dbHelper;

    /**
     * 0 means no filter, so the current month up to today is used. monthFilter is zero-based, as
     * in Calendar, with January as 0.
     */
    public int yearFilter = 0;
    public int monthFilter = 0;
    public boolean loading = false;
    /**
     * Shutting down in onDestroy lets tasks already running finish but accepts no new ones.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Sends one page of up to 5000 sites. The reply goes to a ResponseHandler built with code 7
     * and the given callback, and errors go to MonthlyErrorListener.
     */
    public final void loadSites(SitesCallback callback,String username, String password) {

        String baseUrl = BaseUrlProvider.getBaseUrl(this);

        String startUrl = baseUrl + "sitesByUser"
                + "?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password)
                + "&searchText="
                + "&pageNumber=1&pageSize=5000";

        JsonObjectRequest startRequest = new JsonObjectRequest(
                Request.Method.GET,
                startUrl,

                new ResponseHandler(this, 7, callback),

                new MonthlyErrorListener(9, this));

        MeteringDataLoader.getInstance(this).requestQueue.add(startRequest);
    }

    /**
     * A year of 0 or a negative month is replaced by the current one. Month 0 is January and is
     * kept as is. For example, year 0 with month -1 during March becomes the current year with
     * month 2.
     */
    public final void fetchMonthlySummary(
            int year,
            int month,
            String siteId,
            String username,
            String password) {

        Calendar cal =
                Calendar.getInstance();

        if (year == 0) {
            year =
                    cal.get(Calendar.YEAR);
        }

        if (month < 0) {

            month =
                    cal.get(Calendar.MONTH);
        }

        // The whole month: the 1st at 00:00:00 to its last day at 23:59:59
        cal.set(year, month, 1, 0, 0, 0);

        // set(year, month, day, h, m, s) leaves the current milliseconds in place, and dividing by
        // 1000 drops them.
        long monthStart =
                cal.getTimeInMillis() / 1000;

        // getActualMaximum is read after moving to day 1 of the target month, so it gives that
        // month's length, for example 29 for a leap-year February.
        cal.set(year, month, cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);

        long monthEnd =
                cal.getTimeInMillis() / 1000;

        String baseUrl =
                BaseUrlProvider.getBaseUrl(this);

        // The site id and the epochs go in unencoded. The ResponseHandler receives code 8 and the
        // site id.
        String url =
                baseUrl + "powerSupplyMonthly"
                        + "?username=" + Uri.encode(username)
                        + "&password=" + Uri.encode(password)
                        + "&siteId=" + siteId
                        + "&startDate=" + monthStart
                        + "&endDate=" + monthEnd;

        JsonObjectRequest request =
                new JsonObjectRequest(
                        Request.Method.GET,
                        url,

                        new ResponseHandler(this, 8, siteId),

                        new MonthlyErrorListener(9, this)
                );

        MeteringDataLoader
                .getInstance(this)
                .requestQueue
                .add(request);
    }

    /**
     * Sends one request per day, all queued at once without waiting, and each reply has its own
     * PowerSupplyHolder. With no filter on the 10th of a month, that is 10 requests for days 1 to
     * 10. With a leap-year February chosen, it is 29.
     */
    public static void fetchMonthlyReadings(PowerSupplyMetering activity, String siteId, String username, String password) {
        Log.d("tracerTest", "tracer");
        Calendar cal = Calendar.getInstance();

        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDate = cal.get(Calendar.DAY_OF_MONTH);

        int targetYear = currentYear;
        int targetMonth = currentMonth;
        int totalDays = currentDate;

        // A month chosen (January is 0): the whole month, otherwise the current month up to today
        if (activity.yearFilter != 0) {
            targetYear = activity.yearFilter;
            targetMonth = activity.monthFilter;
            // Moving to day 1 first stops a lenient rollover. For example, on the 31st, setting a
            // 30-day month would otherwise spill into the next month before the length is read.
            cal.set(targetYear, targetMonth, 1);
            totalDays = cal.getActualMaximum(
                    Calendar.DAY_OF_MONTH
            );
        }

        // Loop each day
        for (int day = 1; day <= totalDays; day++) {

            // Each day runs from 00:00:00 to 23:59:59 in the device time zone, and the
            // milliseconds are dropped by the division.
            cal.set(targetYear, targetMonth, day, 0, 0, 0);

            long startDate =
                    cal.getTimeInMillis() / 1000;

            cal.set(targetYear, targetMonth, day, 23, 59, 59
            );

            long endDate =
                    cal.getTimeInMillis() / 1000;

            // baseUrl is looked up on every iteration and is also passed to each
            // PowerSupplyHolder.
            String baseUrl =
                    BaseUrlProvider.getBaseUrl(activity);

            String url =
                    baseUrl + "powerSupplyMonthly"
                            + "?username=" + Uri.encode(username)
                            + "&password=" + Uri.encode(password)
                            + "&siteId=" + siteId
                            + "&startDate=" + startDate
                            + "&endDate=" + endDate;

            JsonObjectRequest request =
                    new JsonObjectRequest(
                            Request.Method.GET,
                            url,

                            new PowerSupplyHolder(
                                    activity,
                                    baseUrl,
                                    username,
                                    password,
                                    siteId, 5
                            ),

                            new DailyErrorListener(21)
                    );

            // Volley runs requests on several network threads, so the daily replies can arrive in
            // any order.
            AppUtils.getRequestQueue(activity).add(request);
        }
    }

    /**
     * Turns decimal hours into HH.MM text, where the digits after the point are minutes. For
     * example, "2.5" is 150 minutes and gives "02.30". Text that is not a number makes parseDouble
     * throw NumberFormatException, while "NaN" is returned as given. Values of 100 hours or more
     * simply get wider, so "123" gives "123.00".
     */
    public static String formatHours(String hrs) {

        double value = Double.parseDouble(hrs);

        if (Double.isNaN(value)) {
            return hrs;
        }

        // Whole minutes first, so 1.999 h becomes 02.00 and not 01.60
        long minutes = Math.round(value * 60);
        // minutes / 60 is long division and gives whole hours. The remainder is placed after the
        // point, so 150 gives 2 + 0.30.
        double result = minutes / 60 + (minutes % 60) / 100.0;

        DecimalFormat formatter =
                new DecimalFormat("00.00");

        return formatter.format(result);
    }
    @Override
    public final void onBackPressed() {

        Intent intent = new Intent(PowerSupplyMetering.this, Dashboard.class);
        // Dashboard receives navigateToNotification set to true.
        intent.putExtra("navigateToNotification", true);
        startActivity(intent);
        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_metering);

        recyclerView = findViewById(R.id.rvPSFilters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressBar = findViewById(R.id.progressBar);
        // The progress bar stays visible until some other code hides it.
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        String username = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        meterList = new ArrayList<>();

        adapter = new MeteringListAdapter();
        adapter.context = this;
        adapter.items = meterList;
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);

        MeteringDbHelper helper;
        // Locking on the class stops two threads from each creating an instance. The application
        // context keeps the shared helper from holding on to this activity.
        synchronized (MeteringDbHelper.class) {
            if (MeteringDbHelper.instance == null) {
                MeteringDbHelper.instance = new MeteringDbHelper(getApplicationContext(), 0);
            }
            helper = MeteringDbHelper.instance;
        }
        dbHelper = helper;

        ImageView notification = findViewById(R.id.notification);
        notification.setOnClickListener(new DashboardNotificationClick(this, 1));

        Spinner monthSpinner = findViewById(R.id.etMonth);

        // The list order makes each spinner position equal its zero-based Calendar month number.
        ArrayList<String> monthList = new ArrayList<>(Arrays.asList(
                "January",
                "February",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"
            ));

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthList);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(monthAdapter);

        siteSpinner = findViewById(R.id.etPeriod);

        // The SessionCallback receives the credentials and 14, and is passed as the site-list
        // callback.
        loadSites(new SessionCallback(PowerSupplyMetering.this, username, password, 14),
                        username, password);

        Button button = findViewById(R.id.btPsSearch);
        button.setOnClickListener(new MonthFilterClick(
                PowerSupplyMetering.this,
                monthSpinner,
                monthAdapter,
                username,
                password));

        refreshLayout.setOnRefreshListener(new PowerSupplyHolder(
                PowerSupplyMetering.this,
                monthSpinner,
                monthAdapter,
                username,
                password,
                4
        ));

        // The site task runs on the pool, apart from the main thread, while the site request is in
        // flight.
        MeteringSiteTask siteTask = new MeteringSiteTask(this, 2);
        executor.execute(siteTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
