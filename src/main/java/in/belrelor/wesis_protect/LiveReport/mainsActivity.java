/*
 * Shows sites running on mains power. The list is filled from the network by
 * MainsResponseListener, plus a UiRefreshTask started on a background executor, with no cached
 * table read at startup. Pull-to-refresh repeats the request with credentials captured in
 * onCreate. onDestroy stops the executor and releases the database helper.
 */
package in.belrelor.wesis_protect.LiveReport;

import tasks.UiRefreshTask;

import common.BaseUrlProvider;
import common.MainsTapListener;

import app.metering.MeteringDataLoader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import app.alarm.report.MainsResponseListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class mainsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public AlarmDatabase databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<AlarmItem> alarmItems;
    /**
     * The request asks for alarmName=load_mains, page 1, up to 500 rows, with Uri.encode escaping
     * both credentials. It is added to the request queue held by the MeteringDataLoader singleton,
     * not the AppUtils queue the other report screens use. Separate MainsResponseListener
     * instances handle the success and error callbacks.
     */
    public void fetchMainsAlarms(String alarmUrl, String phoneNo, String password) {
        String url = alarmUrl + "dashboardByUserAndAlarm?alarmName=load_mains" + "&username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=500";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new MainsResponseListener(this), new MainsResponseListener(this));

        MeteringDataLoader.getInstance(this).requestQueue.add(jsonObjectRequest);
    }


    /**
     * Single-thread executor, so refresh tasks run one after another off the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wesis_report);

        // Initialize SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // This editor is never committed here; it goes to MainsTapListener.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // These are captured by the refresh lambda, so a changed login is not picked up until the
        // activity is created again; a missing key gives null.
        String phoneNo = sharedPreferences.getString("loggedInPhoneNo", null);
        String password = sharedPreferences.getString("loggedInPassword", null);
        String alarm_base_url = BaseUrlProvider.getBaseUrl(this);

        TextView headingTextView = findViewById(R.id.heading);
        headingTextView.setText("Site on Mains");

        ImageButton backButton = findViewById(R.id.btnBack);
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

        // Handle the recycler view click
        recyclerView.addOnItemTouchListener(new ItemClickListener(this,  new MainsTapListener(this, editor, 8)));

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is on before the first request, and nothing in this class turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> {
            fetchMainsAlarms(alarm_base_url, phoneNo, password);
        });
        // There is no cache fallback, so the list stays empty until the listener or the refresh
        // task fills it.
        fetchMainsAlarms(alarm_base_url, phoneNo, password);

        UiRefreshTask refreshTask = new UiRefreshTask(15, this);
        // The task runs on the executor thread, not the main thread, so anything it does to views
        // has to be posted back to the main thread.
        executor.execute(refreshTask);

        EditText searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchWatcher(7, this));
    }

    @Override
    public void onBackPressed() {
        // Navigate back to the Dashboard
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        finish();  // Close the current activity
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() stops new tasks but does not interrupt one that is already running, so a
        // long-running refresh task continues until it ends by itself.
        executor.shutdown();
        // The null check and reset stop close() from running twice on the same helper.
        if(databaseHelper != null){
            databaseHelper.close();
            databaseHelper = null;
        }
    }
}
