/*
 * Shows motion alarms in a searchable, tappable list filled only from the network by
 * MotionAlarmListener, with no cached table read at startup. It uses its own motion_wesis_report
 * layout. Pull-to-refresh repeats the request with credentials read once in onCreate. Back
 * behaviour depends on the fromHome extra of the launching intent.
 */
package in.belrelor.wesis_protect.LiveReport;

import common.MotionTapListener;

import util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import listeners.ItemClickListener;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.AlarmItem;
import app.alarm.report.MotionAlarmListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SearchWatcher;

import common.BaseUrlProvider;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class motionActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public AlarmDatabase databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<AlarmItem> alarmItems;



    /**
     * The request asks for alarmName=pir, page 1, up to 5000 rows, with both credentials escaped
     * by Uri.encode, and one MotionAlarmListener instance each for success and error.
     */
    public void fetchMotionAlarms(String alarmUrl, String phoneNo, String password) {
        String url = alarmUrl + "dashboardByUserAndAlarm?alarmName=pir"
                + "&username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000" ;

        // Log the API call without the credentials
        Log.d("API_CALL", "Making API call to URL: " + alarmUrl + "dashboardByUserAndAlarm?alarmName=pir");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new MotionAlarmListener(this), new MotionAlarmListener(this));

        AppUtils.getRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motion_wesis_report);

        // Initialize SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // The editor is not committed here; MotionTapListener gets it.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String phoneNo = sharedPreferences.getString("loggedInPhoneNo", null);
        String password = sharedPreferences.getString("loggedInPassword", null);

        String alarm_base_url = BaseUrlProvider.getBaseUrl(this);

        TextView headingTextView = findViewById(R.id.heading);
        headingTextView.setText("Motion Alarm");


        ImageButton backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // Initialize the database helper
        databaseHelper = new AlarmDatabase(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        alarmItems = new ArrayList<>();
        adapter = new ReportAdapter(this, alarmItems, 0);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is on before the first request and is not cleared anywhere in this class.
        refreshLayout.setRefreshing(true);

        refreshLayout.setOnRefreshListener(() -> {
            fetchMotionAlarms(alarm_base_url, phoneNo, password);
        });


        recyclerView.addOnItemTouchListener(new ItemClickListener(this, new MotionTapListener(this, editor, 8, false)));

        // Without a cache read, the list stays empty until MotionAlarmListener handles the
        // response.
        fetchMotionAlarms(alarm_base_url, phoneNo, password);


        EditText searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchWatcher(8, this));


    }
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // A missing extra counts as false, which leads to the default back behaviour.
        if (intent.getBooleanExtra("fromHome", false)) {
            // If coming from Home, go back to Dashboard
            Intent dashboardIntent = new Intent(this, Dashboard.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing Dashboard forward and removes the
            // screens above it instead of stacking a second copy.
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(dashboardIntent);
            finish(); // Close current activity
        } else {
            // Otherwise use the default back behaviour
            super.onBackPressed();
        }
    }
}
