/*
 * Shows temperature alarms for the user's sites. It combines a stored copy from the
 * temperature_alarms table with a fresh request to the server. onCreate wires the list, the tap
 * handling and the search, and then queues fetchSites. Next it fills the shared list from the
 * local table, sorts it with TemperatureComparator and refreshes the adapter. This gives the local
 * rows straight away while the network reply is still pending. Swiping repeats the request. Back
 * returns to an existing Dashboard.
 */
package in.belrelor.wesis_protect.LiveReport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.BaseUrlProvider;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import listeners.SiteRowTapListener;

import app.metering.MeterReading;

import listeners.ItemClickListener;

import app.alarm.report.AlarmDatabase;
import app.alarm.report.ReadingAdapter;
import app.alarm.report.SearchWatcher;
import app.alarm.report.TemperatureResponseHandler;

import sorting.TemperatureComparator;

import util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class TemperatureDetailActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ReadingAdapter adapter;
    /**
     * Shared with ReadingAdapter by reference. The local load below clears and refills it in
     * place, which is why notifyDataSetChanged alone is enough to update the screen.
     */
    public ArrayList list;

    public SwipeRefreshLayout swipeRefreshLayout;
    public AlarmDatabase dbHelper;
    /**
     * A single background thread, shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void fetchSites(final String baseUrl, String phoneNumber, String password) {
        String url = baseUrl +
                "sitesByUser?username=" + Uri.encode(phoneNumber) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        // TemperatureResponseHandler serves as both the success and the error listener. These are
        // two separate instances built on this activity.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new TemperatureResponseHandler(this),
                new TemperatureResponseHandler(this)
        );


        AppUtils.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarms);

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        // An editor is opened here only to be handed to SiteRowTapListener, which may write
        // preferences when a row is tapped.
        SharedPreferences.Editor editor = prefs.edit();
        String phoneNo = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        String BaseUrl= BaseUrlProvider.getBaseUrl(this);

        TextView title = findViewById(R.id.title);
        title.setText("Temperature Alarm");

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
        list = new ArrayList<MeterReading>();
        adapter= new ReadingAdapter(list);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The spinner starts on. This class never turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchSites(BaseUrl,phoneNo,password);
        });


        // Row taps go through ItemClickListener to SiteRowTapListener, together with the value 6
        // and the shared editor.
        recyclerView.addOnItemTouchListener(new ItemClickListener(this, new SiteRowTapListener(this, 6, editor)));
        // The request is queued before the local read below. The screen can therefore show stored
        // rows while the server reply is still outstanding.
        fetchSites(BaseUrl,phoneNo,password);
        //Recycler View Part Ends Here

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads every stored temperature alarm on the main thread.
        Cursor cursor = db.rawQuery("SELECT * FROM temperature_alarms", null);
        list.clear(); // prevent duplicates
        if (cursor != null) {
            try {
                // getColumnIndex returns -1 for a missing column. The getters below then throw,
                // and the catch logs the error while keeping the rows already added.
                int siteIdIndex = cursor.getColumnIndex("site_id");
                int siteNameIndex = cursor.getColumnIndex("site_name");
                int temperatureIndex = cursor.getColumnIndex("temperature");
                if (cursor.moveToFirst()) {
                    do {
                        String site_id = cursor.getString(siteIdIndex);
                        String site_name = cursor.getString(siteNameIndex);
                        double temperature = cursor.getDouble(temperatureIndex);
                        // Unlike the battery and DG screens, rows are not de-duplicated by site
                        // id, so a site stored twice appears twice.
                        list.add(new MeterReading(site_id, site_name, temperature));

                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                Log.e("ContentValues", "Cursor error: " + e.getMessage());
            } finally {
                // Closing in finally releases the cursor even when reading a row fails part way.
                cursor.close();
            }
        }
        // Sorting happens after the whole table is read. The adapter is notified afterwards, so
        // the list is drawn only once, already in order.
        Collections.sort(list, new TemperatureComparator(1));
        adapter.notifyDataSetChanged();
        EditText SearchField = findViewById(R.id.Search_Field);
        SearchField.addTextChangedListener(new SearchWatcher(1, this));

    }
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(TemperatureDetailActivity.this, Dashboard.class);
        // CLEAR_TOP with SINGLE_TOP brings back the Dashboard that is already on the stack,
        // removing the screens above it, instead of adding a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy(); // Call super first
        // Clean up resources
        executor.shutdown();
    }
}
