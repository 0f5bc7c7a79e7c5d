/*
 * Lists sites with battery health values. The first load comes from the cached
 * health_battery_alarms table, reduced to one record per site_id. A sitesByUser request handled by
 * HealthyBatteryListener fills the list from the network. Unlike the alarm screens, it keeps
 * AlarmRecord items with no age column and reads the stored login on every fetch. onDestroy shuts
 * down the executor and closes the database helper.
 */
package in.belrelor.wesis_protect.LiveReport;

import static android.content.ContentValues.TAG;

import common.BaseUrlProvider;

import util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.AlarmRecord;
import app.alarm.report.HealthyBatteryListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class healthyBatteryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public AlarmDatabase databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The adapter gets this exact list, so it has to be changed in place and followed by a notify
     * for the view to change.
     */
    public ArrayList<AlarmRecord> siteItems;



    /**
     * The credentials and base URL are read from storage on each call, so a pull-to-refresh after
     * a new login uses the new values. Uri.encode escapes both credentials, and the request asks
     * for page 1 with up to 5000 sites. Separate HealthyBatteryListener instances take the success
     * and error callbacks.
     */
    public void fetchHealthySites() {


        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        String phoneNo = sharedPreferences.getString("loggedInPhoneNo", null);
        String password = sharedPreferences.getString("loggedInPassword", null);

        String alarm_base_url = BaseUrlProvider.getBaseUrl(this);

        String url = alarm_base_url + "sitesByUser?username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new
                HealthyBatteryListener  (this), new HealthyBatteryListener  (this));

        AppUtils.getRequestQueue(this).add(jsonObjectRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_battery_report);

        TextView headingTextView = findViewById(R.id.heading);
        headingTextView.setText("Healthy Battery Site");


        ImageButton backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // Initialize the database helper
        databaseHelper = new AlarmDatabase(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        siteItems = new ArrayList<>();
        // It passes 1 where the alarm screens pass 0, paired with AlarmRecord items instead of
        // AlarmItem.
        adapter = new ReportAdapter(this, siteItems, 1);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner starts before the first fetch, and nothing in this class stops it.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this::fetchHealthySites);

        // The request is queued before the cache is read, so the cached sites appear first and the
        // listener updates the list later.
        fetchHealthySites();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM health_battery_alarms", null);

        // Debug log to print column names
        String[] columns = cursor.getColumnNames();
        // This logs the table's column names under the TAG constant imported from ContentValues.
        Log.d(TAG, "Cursor columns: " + Arrays.toString(columns));

        siteItems.clear();

        Set<String> uniqueSiteIds = new HashSet<>();
        int slNo = 0;
        if (cursor.moveToFirst()) {
            int siteIdIndex = cursor.getColumnIndex("site_id");
            int siteNameIndex = cursor.getColumnIndex("site_name");
            int timestampIndex = cursor.getColumnIndex("timestamp");
            int bbHealthIndex = cursor.getColumnIndex("bbHealth");
            int bb1HealthIndex = cursor.getColumnIndex("bb1Health");

            // Only the first row per site_id is kept, in SQLite's unordered return order, and slNo
            // numbers the distinct sites from 1. Unlike the alarm screens, no age is calculated.
            do {
                String siteId = cursor.getString(siteIdIndex);

                // Only add if siteId hasn't been added yet
                if (!uniqueSiteIds.contains(siteId)) {
                    uniqueSiteIds.add(siteId);

                    slNo++;
                    String siteName = cursor.getString(siteNameIndex);
                    String timestamp = cursor.getString(timestampIndex);
                    String bbHealth = cursor.getString(bbHealthIndex);
                    String bb1Health = cursor.getString(bb1HealthIndex);

                    // Add the data to the siteItems list
                    AlarmRecord alarmRecord = new AlarmRecord(slNo, siteId, siteName, timestamp, bbHealth, bb1Health);
                    siteItems.add(alarmRecord);

                }

            } while (cursor.moveToNext());

        }

        cursor.close();

        // Notify the adapter about the changes
        adapter.notifyDataSetChanged();



        EditText searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchWatcher(6, this));
    }
    @Override
    public void onBackPressed() {
        // Navigate back to the Dashboard
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        finish();  // Close the current activity
    }
    /**
     * Single-thread executor, released in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() lets any running task finish without interrupting it. The database helper is
        // then closed on every destroy.
        executor.shutdown();
        databaseHelper.close();
    }
}
