/*
 * Shows mains, DG and battery hours per site for the last 24 hours. onCreate sets the window to
 * the 24 hours before now, in epoch seconds, and shows it in two labels. It then requests the
 * first 50 sites and fills the list from the rows in the local oneday_metering table. The
 * site-list reply goes to a PowerSupplyHolder along with the window and the credentials.
 * fetchHourlyData is the per-site request, answered by SiteResponseListener.
 * MeteringScrollListener and SessionCallback handle scrolling and pull-to-refresh.
 */
package in.belrelor.wesis_protect.Metering;

import util.AppUtils;

import util.StringUtil;

import tasks.PowerSupplyHolder;

import common.BaseUrlProvider;
import common.SessionCallback;
import common.SiteResponseListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.report.ReadingAdapter;

import app.metering.DashboardNotificationClick;
import app.metering.MeteringDbHelper;
import app.metering.MeteringErrorListener;
import app.metering.MeteringScrollListener;
import app.metering.SiteRecord;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class siteMetering extends AppCompatActivity {
    /**
     * Running serial number for rows added from the table. It is reset to 0 in onCreate, so the
     * first row is 1.
     */
    public int rowIndex;
    /**
     * The page that loadSites sends, starting at 1.
     */
    public int pageNumber = 1;

    public RecyclerView recyclerView;
    public ReadingAdapter adapter;
    public ArrayList<SiteRecord> readings;
    public ArrayList<String> siteList = new ArrayList<>();

    /**
     * The window bounds in epoch seconds. updateDateLabels multiplies them by 1000 to show them.
     */
    public long startEpoch, endEpoch;
    public Calendar startCalendar;

    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;

    public MeteringDbHelper dbHelper;

    public String startText;
    public String endText;

    /**
     * Only the credentials are encoded. The site id and both dates go in as given. The builder
     * stops at startDate, and StringUtil.join receives the builder, the "&endDate=" key and
     * endDate.
     */
    public static void fetchHourlyData(siteMetering activity,
                                       String siteId,
                                       String startDate,
                                       String endDate,
                                       String username,
                                       String password) {

        String baseUrl = BaseUrlProvider.getBaseUrl(activity);

        String url = StringUtil.join(new StringBuilder().append(baseUrl).append("powerSupply?username=")
                        .append(Uri.encode(username)).append("&password=").append(Uri.encode(password)).append("&siteId=").append(siteId)
                        .append("&startDate=").append(startDate),
                "&endDate=", endDate);

        // SiteResponseListener receives the activity and the site id. Errors go to
        // MeteringErrorListener with code 1.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,

                new SiteResponseListener(activity, siteId),

                new MeteringErrorListener(activity, 1));

        AppUtils.getRequestQueue(activity).add(request);
    }

    /**
     * The startEpoch and endEpoch parameters are text and hide the fields of the same name. They
     * are not part of the URL and are only passed on to PowerSupplyHolder.
     */
    public final void loadSites(String startEpoch, String endEpoch, String username, String password) {

        String baseUrl = BaseUrlProvider.getBaseUrl(this);

        String startUrl = baseUrl + "sitesByUser"
                + "?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password)
                + "&searchText="
                + "&pageNumber=" + pageNumber
                + "&pageSize=50";

        JsonObjectRequest startRequest = new JsonObjectRequest(
                Request.Method.GET,
                startUrl,

                new PowerSupplyHolder(this, startEpoch, endEpoch, username, password, 6),

                new MeteringErrorListener(this, 0));

        AppUtils.getRequestQueue(this).add(startRequest);
    }
    public final void updateDateLabels() {

        // 1000L makes the millisecond product a long before Date is built.
        Date startDate = new Date(startEpoch * 1000L);
        Date endDate = new Date(endEpoch * 1000L);

        // With no time zone set, SimpleDateFormat uses the device's default zone, so the labels
        // show local times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        startText = sdf.format(startDate);
        endText = sdf.format(endDate);

        TextView tvStartDate =
                findViewById(R.id.tvStartDate);

        TextView tvEndDate =
                findViewById(R.id.tvEndDate);

        tvStartDate.setText(startText);
        tvEndDate.setText(endText);
    }
    /**
     * Gives the same HH.MM result as PowerSupplyMetering.formatHours. For example, "0.75" is 45
     * minutes and gives "00.45". The activity argument plays no part in the result.
     */
    public static String formatHours(siteMetering activity, String hrs) {
        double value = Double.parseDouble(hrs);

        if (Double.isNaN(value)) {
            return hrs;
        }

        // Whole minutes first, so 1.999 h becomes 02.00 and not 01.60
        long minutes = Math.round(value * 60);
        // Long division gives whole hours, and the remaining minutes are placed after the point.
        double result = minutes / 60 + (minutes % 60) / 100.0;

        DecimalFormat formatter = new DecimalFormat("00.00");

        return formatter.format(result);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(siteMetering.this, Dashboard.class);
        intent.putExtra("navigateToNotification", true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metering);

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        String username = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        rowIndex = 0;
        readings = new ArrayList<>();
        // The current time, truncated to whole seconds, is the end of the window.
        endEpoch = System.currentTimeMillis() / 1000;

        startCalendar = Calendar.getInstance();
        // A day before the end itself: a second that ticks between the two clock reads would shorten the day.
        startCalendar.setTimeInMillis(endEpoch * 1000);
        // Adding -24 to HOUR_OF_DAY moves back exactly 24 hours of elapsed time, so the start is
        // always end − 86400 seconds.
        startCalendar.add(Calendar.HOUR_OF_DAY, -24);
        startEpoch = startCalendar.getTimeInMillis() / 1000;
        // Both epochs must be set before the labels are formatted.
        updateDateLabels();
        recyclerView = findViewById(R.id.rvMetering);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter.items is a new list, separate from readings. Rows read from the table are added
        // to adapter.items.
        adapter = new ReadingAdapter(1);
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        dbHelper = new MeteringDbHelper(this, 0);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(true);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new DashboardNotificationClick(this, 2));

        recyclerView.addOnScrollListener(
                new MeteringScrollListener(
                        this,
                        username,
                        password
                )
        );

        // Pull-to-refresh goes to a SessionCallback built with the credentials and 16.
        refreshLayout.setOnRefreshListener(new SessionCallback(this, username, password, 16));

        // The window is handed on as text for the site-list reply to use. The request is only
        // queued, and the table is read straight away.
        loadSites(String.valueOf(startEpoch),
                String.valueOf(endEpoch),
                username, password);

        // Both lists are emptied first, so the view shows only the rows from this read.
        readings.clear();
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM oneday_metering",
                null
        );

        int siteIdIndex = cursor.getColumnIndex("site_id");
        int mainsHourIndex = cursor.getColumnIndex("mains_hour");
        int dgHourIndex = cursor.getColumnIndex("dg_hour");
        int batteryHourIndex = cursor.getColumnIndex("battery_hour");

        // An empty table adds no rows, and the progress bar and spinner are still turned off
        // below.
        if (cursor.moveToFirst()) {
            do {
                String siteId = cursor.getString(siteIdIndex);

                String mainsHourValue = cursor.getString(mainsHourIndex);

                String dgHourValue = cursor.getString(dgHourIndex);
                String batteryHourValue = cursor.getString(batteryHourIndex);

                // Every row becomes its own record, with no merging by site, so the numbers match
                // the table's row order.
                rowIndex++;

                SiteRecord record =
                        new SiteRecord(
                                mainsHourValue,
                                dgHourValue,
                                batteryHourValue,
                                siteId,
                                rowIndex
                        );

                // items is cast to a raw ArrayList for the add. Each insert is reported at the new
                // last position.
                ArrayList items = (ArrayList) adapter.items;
                items.add(record);
                adapter.notifyItemInserted(items.size() - 1);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // The loading indicators stop once the local rows are shown, whatever the site request is
        // still doing.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        // A full rebind after the individual inserts.
        adapter.notifyDataSetChanged();
    }
}
