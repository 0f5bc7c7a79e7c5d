/*
 * Lists sites that are running on DG. It follows the same flow as the battery screen, with
 * different data. A dashboardByUserAndAlarm request for load_dg is queued with the stored login,
 * and its reply and errors go to DgAlarmListener. Meanwhile onCreate fills the shared list from
 * the local dg_alarms table, keeping the first row per site id and numbering entries from 1. It
 * works out each entry's age in hours from its Unix timestamp. Taps go to DgTapListener and search
 * to SearchWatcher. Back opens Dashboard.
 */
package in.belrelor.wesis_protect.LiveReport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.BaseUrlProvider;
import common.DgTapListener;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import listeners.ItemClickListener;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.AlarmItem;
import app.alarm.report.DgAlarmListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;

import util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class dgActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    /**
     * ReportAdapter was given this instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList list;

    public SwipeRefreshLayout swipeRefreshLayout;
    public AlarmDatabase dbHelper;

    public final void fetchSites(final String baseUrl, String phoneNumber, String password) {
        String url = baseUrl +
                "dashboardByUserAndAlarm?alarmName=load_dg&username=" + Uri.encode(phoneNumber) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new DgAlarmListener(this),
                new DgAlarmListener(this)
        );


        // Only queues the request; DgAlarmListener handles the outcome later.
        AppUtils.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarms);

        // Get username from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        // Opened only to be passed to DgTapListener.
        SharedPreferences.Editor editor = prefs.edit();
        String phoneNo = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        String BaseUrl= BaseUrlProvider.getBaseUrl(this);

        TextView title = findViewById(R.id.title);
        title.setText("Site on Dg");

        ImageButton backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        dbHelper = new AlarmDatabase(this);
        //Recycler View Portion Start
        recyclerView = findViewById(R.id.rv_alarms);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<AlarmItem>();
        adapter= new ReportAdapter(this, list, 0);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The spinner is on from the start, and nothing in this class turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchSites(BaseUrl,phoneNo,password);
        });

        // Taps are routed to DgTapListener, with the value 7 and the shared editor.
        recyclerView.addOnItemTouchListener(new ItemClickListener(this, new DgTapListener(this, 7, editor)));
        // The network request goes out before the table read below, so the stored rows appear
        // first.
        fetchSites(BaseUrl,phoneNo,password);

        // Fetch from SQL DB
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // All stored DG alarms are read on the main thread.
        Cursor cursor = db.rawQuery("SELECT * FROM dg_alarms", null);
        list.clear(); // prevent duplicates
        int index = 0;
        // Records which site ids already have an entry, so only the first row for each site is
        // shown.
        Set<String> processedSites = new HashSet<>();
        // An empty table leaves the list empty and skips the notify.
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
            do {
                String site_id = cursor.getString(siteIdIndex);

                // continue in a do-while still evaluates moveToNext, so the cursor moves past the
                // skipped duplicate.
                if (processedSites.contains(site_id)) continue;
                processedSites.add(site_id);


                // Numbers only the kept sites, starting at 1. Rows X, Y, X give X as 1 and Y as 2.
                index++;

                String site_name = cursor.getString(siteNameIndex);
                String timestampvalue = cursor.getString(timestampIndex);
                String L1Name = cursor.getString(l1nameIndex);
                String L2Name = cursor.getString(l2nameIndex);
                String L3Name = cursor.getString(l3nameIndex);
                String l3num = cursor.getString(l3numIndex);
                String l2num = cursor.getString(l2numIndex);
                String l1num = cursor.getString(l1numIndex);
                list.add(new AlarmItem(index, site_id, site_name, timestampvalue, L1Name, L2Name, L3Name, l1num, l2num, l3num));

                try {
                    // Worked example: a timestamp 7200 s before now gives 7,200,000 ms, which is
                    // 120 min and 2 h, shown as "2.00".
                    long unixTimestamp = Long.parseLong(timestampvalue); // Your timestamp in seconds
                    long unixtimeMillis = unixTimestamp * 1000L;
                    long currentTimeMillis = System.currentTimeMillis(); // Current timestamps in milliseconds
                    long differenceInMillis = currentTimeMillis - unixtimeMillis;
                    double differenceInSeconds = differenceInMillis / 1000.0;
                    double differenceInMinutes = differenceInSeconds / 60.0;
                    double differenceInHours= differenceInMinutes / 60.0;
                    // The separator follows the default locale, for example "2,00" on some
                    // devices.
                    String formattedDifference = String.format("%.2f", differenceInHours);

                    ((AlarmItem) list.get(list.size() - 1)).duration = formattedDifference;

                } catch (Exception e) {
                    // Handle potential errors (e.g., invalid timestamp format)
                    ((AlarmItem) list.get(list.size() - 1)).duration = "N/A";
                }
            } while (cursor.moveToNext());
            // The adapter is refreshed once, after all rows are in.
            adapter.notifyDataSetChanged();
        }
        cursor.close();

        EditText SearchField = findViewById(R.id.Search_Field);
        // SearchWatcher handles typing, with the value 3 and this activity.
        SearchField.addTextChangedListener(new SearchWatcher(3, this));

    }
    @Override
    public final void onBackPressed() {
        // Back always opens a new Dashboard and closes this screen.
        startActivity(new Intent(dgActivity.this, Dashboard.class));
        finish();
    }
}
