/*
 * Lists the user's sites from the server in a searchable, pull-to-refresh list. The stored phone
 * number and password are read once in onCreate. fetchSites builds the sitesByUser request from
 * them. It runs once at start and again on each swipe. Its reply goes to SitesResponseListener and
 * its errors to VolleySingleton. The list handed to SiteAdapter is the one shared field that these
 * helpers and the SearchWatcher work against. Back always returns to Dashboard.
 */
package in.belrelor.wesis_protect.LiveReport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.BaseUrlProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import app.alarm.report.SearchWatcher;
import app.alarm.report.SiteAdapter;

import responses.SitesResponseListener;

import util.AppUtils;

import java.util.ArrayList;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class OutageActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SiteAdapter adapter;
    /**
     * SiteAdapter receives this exact instance. Change its contents in place; reassigning the
     * field would leave the adapter showing the old list.
     */
    public ArrayList list;

    public SwipeRefreshLayout swipeRefreshLayout;

    public final void fetchSites(final String baseUrl, String phoneNumber, String password) {
        // The credentials are URL-encoded so that characters such as & or = in a password cannot
        // split the query. One page of up to 5000 sites is requested in a single call.
        String url = baseUrl +
                "sitesByUser?username=" + Uri.encode(phoneNumber) + "&password=" + Uri.encode(password) + "&pageNumber=1&pageSize=5000";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                new SitesResponseListener(1, this),
                new VolleySingleton(25, OutageActivity.this)
        );


        // This only queues the request; the result reaches the listener later, after this method
        // has returned.
        AppUtils.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage);

        SharedPreferences prefs = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        // Each value is null when nothing is stored under the key.
        String phoneNo = prefs.getString("loggedInPhoneNo", null);
        String password = prefs.getString("loggedInPassword", null);

        String BaseUrl= BaseUrlProvider.getBaseUrl(this);

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        //Recycler View Portion Start
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter= new SiteAdapter(this, list);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The spinner is on from the start, and nothing in this class turns it off.
        swipeRefreshLayout.setRefreshing(true);
        // A swipe repeats the same request with the credentials captured in onCreate. Changes to
        // the stored login after this point are not picked up until the screen is recreated.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            fetchSites(BaseUrl,phoneNo,password);
        });
        fetchSites(BaseUrl,phoneNo,password);
        //Recycler View Part Ends Here

        EditText SearchField = findViewById(R.id.Search_Field);
        // Typing in the search field is handled by SearchWatcher, which gets this activity to work
        // on.
        SearchField.addTextChangedListener(new SearchWatcher(0, this));

    }
    @Override
    public final void onBackPressed() {
        // Always opens a new Dashboard and closes this screen, instead of returning to whatever
        // screen came before it.
        startActivity(new Intent(OutageActivity.this, Dashboard.class));
        finish();
    }
}
