/*
 * Shows theft alarms as a searchable, tappable list filled from the network by TheftAlarmListener,
 * with no cached table read at startup. onCreate reads the stored login and base URL once, queues
 * the first fetch, and wires pull-to-refresh to repeat it. Back always returns to a new Dashboard,
 * and onDestroy shuts down the executor.
 */
package in.belrelor.wesis_protect.LiveReport;

import common.BaseUrlProvider;

import util.AppUtils;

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
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;
import app.alarm.report.TheftAlarmListener;

import theft.TheftTapListener;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class theftAlarmActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public AlarmDatabase databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<AlarmItem> alarmItems;
    /**
     * Single-thread executor, shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void fetchTheftAlarms(String alarmUrl, String phoneNo, String password) {
        // This screen adds a trailing slash if the base URL lacks one: "host/api" becomes
        // "host/api/", so the path doesn't run into the last segment. A null alarmUrl would throw
        // here.
        if (!alarmUrl.endsWith("/")) {
            alarmUrl += "/"; // Add trailing slash if missing
        }
        // The request asks for page 1 with up to 5000 theft alarms, with Uri.encode escaping both
        // credentials.
        String url = alarmUrl + "dashboardByUserAndAlarm?alarmName=theft" + "&username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        // Success and error go to two separate TheftAlarmListener instances.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new TheftAlarmListener(this), new TheftAlarmListener(this));

        AppUtils.getRequestQueue(this).add(jsonObjectRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wesis_report);

        // No editor is taken here because TheftTapListener is built without one.
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);

        // These values are captured by the refresh lambda, so they stay fixed for the life of the
        // activity; a missing key gives null.
        String phoneNo = sharedPreferences.getString("loggedInPhoneNo", null);
        String password = sharedPreferences.getString("loggedInPassword", null);

        String alarm_base_url = BaseUrlProvider.getBaseUrl(this);

        TextView headingTextView = findViewById(R.id.heading);
        headingTextView.setText("Theft Alarm");

        ImageButton backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        databaseHelper = new AlarmDatabase(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        alarmItems = new ArrayList<>();
        adapter = new ReportAdapter(this, alarmItems, 0);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new ItemClickListener(this,  new TheftTapListener(2, this)));

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is on before the first request, and no code in this class clears it.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> {
            fetchTheftAlarms(alarm_base_url, phoneNo, password);
        });
        // The list stays empty until the listener handles this response, since nothing is read
        // from the cache.
        fetchTheftAlarms(alarm_base_url, phoneNo, password);

        EditText searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchWatcher(9, this));

    }
    @Override
    public void onBackPressed() {
        // This always starts a new Dashboard and finishes, rather than popping the back stack.
        Intent intent = new Intent(this, Dashboard.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() refuses new tasks but lets a running one finish.
        executor.shutdown();
    }
}
