/*
 * Shows the sites that have unhealthy battery alarms. In onCreate it queues a request for the
 * logged-in user's sites and then, without waiting for it, fills the list from the rows already in
 * the local unhealthy_battery_alarms table, keeping one row per site. The list, its adapter and
 * the database helper are public fields, so any object given this activity can reach them. An
 * UnhealthyBatteryListener handles the request's response, its errors and pull-to-refresh. Both
 * back paths open Dashboard and finish this screen.
 */
package in.belrelor.wesis_protect.LiveReport;

import common.BaseUrlProvider;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.report.UnhealthyBatteryListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.AlarmRecord;
import app.alarm.report.AlarmDatabase;

import util.AppUtils;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class unhealthyBatteryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ReportAdapter adapter;

    public ArrayList<AlarmRecord> alarmList;

    public AlarmDatabase dbHelper;

    public SwipeRefreshLayout refreshLayout;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Builds a single-page request for up to 5000 sites using the stored login phone number and
     * password. Nothing happens on the result here: the request is only queued, and the reply is
     * handled later by UnhealthyBatteryListener.
     */
    public final void loadSites() {

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);

        String username = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        String baseUrl = BaseUrlProvider.getBaseUrl(this);

        // Uri.encode escapes the credentials, so a password holding '&' or '=' cannot split or add
        // query parameters.
        String startUrl = baseUrl + "sitesByUser"
                + "?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password)
                + "&pageNumber=1&pageSize=5000";

        // Two separate UnhealthyBatteryListener instances are created, one as the success callback
        // and one as the error callback.
        JsonObjectRequest startRequest = new JsonObjectRequest(
                Request.Method.GET,
                startUrl,

                new UnhealthyBatteryListener(this),

                new UnhealthyBatteryListener(this));

        // The call returns as soon as the request is queued, so onCreate goes straight on to read
        // the local table.
        AppUtils.getRequestQueue(this).add(startRequest);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unhealthy_battery);

        TextView title = findViewById(R.id.tvTitle);
        title.setText("Unhealthy Battery Site");

        ImageButton back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            Intent intent = new Intent(unhealthyBatteryActivity.this, Dashboard.class);
            startActivity(intent);
            finish();
        });

        dbHelper = new AlarmDatabase(unhealthyBatteryActivity.this);
        recyclerView = findViewById(R.id.rvUnHealthyBattery);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        alarmList = new ArrayList<>();

        // The adapter holds this same alarmList object. The clear and add calls below change it in
        // place, and the rows only appear after the notifyDataSetChanged at the end of onCreate.
        adapter = new ReportAdapter(unhealthyBatteryActivity.this, alarmList, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(true);
        // Pull-to-refresh gets its own UnhealthyBatteryListener, separate from the two used for
        // the request.
        refreshLayout.setOnRefreshListener(new UnhealthyBatteryListener(this));

        // The request and the table read below do not wait for each other, so the table is read as
        // it stands now, on the main thread.
        loadSites();

        /*
         * Show the stored alarms, one row per site
         */

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM unhealthy_battery_alarms",
                null
        );

        alarmList.clear();

        int srNo = 0;

        // Only the first row for each site_id is kept, and srNo counts kept rows only. For
        // example, rows for sites A, B, A give A as 1 and B as 2, so the numbers run without gaps.
        Set<String> siteSet = new HashSet<>();

        // A null cursor or an empty table skips the loop, leaving the list empty, and the adapter
        // is still notified.
        if (cursor != null && cursor.moveToFirst()) {

            // Column indexes are looked up once, before the loop, rather than for every row.
            int siteIdIndex = cursor.getColumnIndex("site_id");
            int siteNameIndex = cursor.getColumnIndex("site_name");
            int timestampIndex = cursor.getColumnIndex("timestamp");
            int bbHealthIndex = cursor.getColumnIndex("bbHealth");
            int bb1HealthIndex = cursor.getColumnIndex("bb1Health");
            do {

                String siteId = cursor.getString(siteIdIndex);

                if (!siteSet.contains(siteId)) {

                    siteSet.add(siteId);

                    srNo++;

                    String siteName = cursor.getString(siteNameIndex);

                    String timestamp = cursor.getString(
                            timestampIndex
                    );

                    String bbHealth = cursor.getString(
                            bbHealthIndex
                    );

                    String bb1Health = cursor.getString(
                            bb1HealthIndex
                    );


                    AlarmRecord record =
                            new AlarmRecord(
                                    srNo,
                                    siteId,
                                    siteName,
                                    timestamp,
                                    bbHealth,
                                    bb1Health
                            );

                    alarmList.add(record);
                }

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            // The cursor is closed once its rows have been copied into AlarmRecord objects.
            cursor.close();
        }

        // One full redraw after every row has been added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shutting down stops the executor's worker thread when the activity is destroyed.
        executor.shutdown();
    }
}
