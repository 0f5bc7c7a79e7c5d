/*
 * Shows door alarms as one row per site in a searchable, tappable list. onCreate queues a network
 * fetch whose response goes to DoorAlarmListener, then fills the list straight away from the
 * door_alarms table of AlarmDatabase. Pull-to-refresh repeats the fetch with the credentials read
 * once in onCreate. The public fields are the state that the listener, tap and search helpers can
 * reach through the activity they are handed.
 */
package in.belrelor.wesis_protect.LiveReport;

import common.BaseUrlProvider;

import util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ItemClickListener;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.AlarmItem;
import app.alarm.report.DoorAlarmListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;

import common.DoorTapListener;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class doorActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public AlarmDatabase databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    /**
     * This is the same list instance given to ReportAdapter, so changing it in place and calling
     * notifyDataSetChanged updates the view; assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    public ArrayList<AlarmItem> alarmItems;
    /**
     * Builds a GET for page 1 with up to 5000 door alarms. Uri.encode percent-encodes the phone
     * number and password so characters such as & or + can't split the query. alarmUrl is
     * concatenated as is, so it must already end with the path separator. Separate
     * DoorAlarmListener instances take the success and error callbacks, and the method returns
     * once the request is queued.
     */
    public void fetchDoorAlarms(String alarmUrl, String phoneNo, String password) {
        String url = alarmUrl + "dashboardByUserAndAlarm?alarmName=door" + "&username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new DoorAlarmListener(this), new DoorAlarmListener(this));

        AppUtils.getRequestQueue(this).add(jsonObjectRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wesis_report);

        // Initialize SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // The editor is never committed in this class; it is only handed to DoorTapListener.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing key yields null. The values are captured by the refresh lambda, so a change to
        // the stored login isn't seen until the activity is created again.
        String username = sharedPreferences.getString("loggedInPhoneNo", null);
        String password = sharedPreferences.getString("loggedInPassword", null);

        String alarm_base_url = BaseUrlProvider.getBaseUrl(this);

        TextView headingTextView = findViewById(R.id.heading);
        headingTextView.setText("Door Alarm");


        ImageButton backButton = findViewById(R.id.btnBack);
        // The header button goes through onBackPressed, so both back routes end on the Dashboard
        // the same way.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // Initialize the database helper
        databaseHelper = new AlarmDatabase(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize the alarmItems list
        alarmItems = new ArrayList<>();
        adapter = new ReportAdapter(this, alarmItems, 0);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new ItemClickListener(this, new DoorTapListener(this, editor)));

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is turned on before the first fetch, and nothing in this class turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> {
            fetchDoorAlarms(alarm_base_url, username, password);});
        // The fetch is queued before the cache is read, so the list first shows stored rows and is
        // filled again when the listener gets the response.
        fetchDoorAlarms(alarm_base_url, username, password);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "  + "door_alarms", null);

        alarmItems.clear();

        Set<String> uniqueSiteIds = new HashSet<>();
        int slNo = 0;
        // On an empty table moveToFirst returns false, which skips both the loop and the notify
        // and leaves the list cleared.
        if (cursor.moveToFirst()) {
            int siteIdIndex = cursor.getColumnIndex("site_id");
            int siteNameIndex = cursor.getColumnIndex("site_name");
            int timestampIndex = cursor.getColumnIndex("timestamp");
            int l1nameIndex = cursor.getColumnIndex("l1name");
            int l2nameIndex = cursor.getColumnIndex("l2name");
            int l3nameIndex = cursor.getColumnIndex("l3name");
            int l1numIndex = cursor.getColumnIndex("l1num");
            int l2numIndex = cursor.getColumnIndex("l2num");
            int l3numIndex = cursor.getColumnIndex("l3num");

            // The query has no ORDER BY, so the first row SQLite returns for each site_id is kept
            // and later rows for that site are skipped. slNo numbers the kept sites 1, 2, 3 and so
            // on. A null site_id is one more key in the set.
            do {
                String siteId = cursor.getString(siteIdIndex);

                // Only add if siteId hasn't been added yet
                if (!uniqueSiteIds.contains(siteId)) {
                    uniqueSiteIds.add(siteId);

                    slNo++;
                    String siteName = cursor.getString(siteNameIndex);
                    String timestamp = cursor.getString(timestampIndex);
                    String l1name = cursor.getString(l1nameIndex);
                    String l2name = cursor.getString(l2nameIndex);
                    String l3name = cursor.getString(l3nameIndex);
                    String l1num = cursor.getString(l1numIndex);
                    String l2num = cursor.getString(l2numIndex);
                    String l3num = cursor.getString(l3numIndex);

                    // Add the data to the alarmItems list
                    AlarmItem alarmItem = new AlarmItem(slNo, siteId, siteName, timestamp, l1name, l2name, l3name, l1num, l2num, l3num);
                    alarmItems.add(alarmItem);

                    // Calculate age in hours
                    try {
                        // The stored value is read as seconds. For a timestamp 7200 s before now,
                        // the difference is 7,200,000 ms, and dividing by 1000, 60 and 60 gives
                        // "2.00".
                        long timestampMillis = Long.parseLong(timestamp) * 1000;  // Convert to milliseconds
                        long currentTimeMillis = System.currentTimeMillis();
                        double ageHours = (currentTimeMillis - timestampMillis) / 1000.0 / 60 / 60;
                        alarmItems.get(alarmItems.size() - 1).duration = String.format("%.2f", ageHours);
                    } catch (Exception e) {
                        // A null or non-numeric timestamp makes Long.parseLong throw, so that
                        // row's duration shows "N/A" and the loop goes on.
                        alarmItems.get(alarmItems.size() - 1).duration = "N/A";
                    }
                }

            } while (cursor.moveToNext());


            // Notify the adapter about the changes
            adapter.notifyDataSetChanged();
        }

        cursor.close();

        EditText searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchWatcher(4, this));

    }
    @Override
    public void onBackPressed() {
        // Navigate back to the Dashboard
        Intent intent = new Intent(this, Dashboard.class);
        // This starts a new Dashboard and finishes this screen instead of popping the back stack,
        // so back always leads to the Dashboard.
        startActivity(intent);
        finish();  // Close the current activity
    }
}
