package in.belrelor.wesis_protect.Logs;

import util.AppUtils;

import common.BaseUrlProvider;

import retry.RequestRetryPolicy;

import network.RequestQueue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.VolleySingleton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import requests.JsonRequest;

import errorhandling.LogsErrorListener;

import animation.FadeAnimatorListener;

import in.belrelor.wesis_protect.R;

public class LogsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public final String TAG = "xAnalysisReport";

    public Context mContext;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public View mContentView;
    public View mProgressView;

    public final void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        String clickedSiteId = sharedPreferences.getString("loggedInSiteId", null);

        Log.d("SiteIdCheck", "clickedSiteId = " + clickedSiteId);

        mSwipeRefreshLayout.setRefreshing(true);

        String baseUrl = BaseUrlProvider.getBaseUrl(this);
        String url = baseUrl + "iProtect?siteId=" + clickedSiteId + "&limit=100";
        Log.d(TAG, "Fetching: " + url);
        showLoading(true);

        JsonRequest requestx = new JsonRequest(
                url,
                new VolleySingleton(26, this),
                new LogsErrorListener(3, this)
        );

        requestx.retryPolicy = new RequestRetryPolicy(10000);

        VolleySingleton volleySingletonx = VolleySingleton.getInstance(mContext);
        if (volleySingletonx.requestQueue == null) {
            volleySingletonx.requestQueue =
                    AppUtils.getRequestQueue(VolleySingleton.context.getApplicationContext());
        }
        ((RequestQueue) volleySingletonx.requestQueue).add(requestx);

        mSwipeRefreshLayout.setRefreshing(false);
    }

    public final void showLoading(boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mContentView.setVisibility(show ? View.GONE : View.VISIBLE);
        mContentView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new FadeAnimatorListener(this, show, 0));

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new FadeAnimatorListener(this, show, 1));
    }

    @Override
    public final void onRefresh() {
        loadData();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);

        // Turn on display option bits 4 and 2 of the action bar's toolbar
        ActionBar actionBar6 = getSupportActionBar();

        ToolbarWidgetWrapper wrapper6 = (ToolbarWidgetWrapper) actionBar6.mDecorToolbar;
        int options6 = wrapper6.mDisplayOpts;

        actionBar6.mDisplayHomeAsUpSet = true;
        int visibleFlags = (4 & 4) | (options6 & ~4);
        wrapper6.setDisplayOptions((visibleFlags & 0x00000008) | (visibleFlags & ~0x00000008));

        ToolbarWidgetWrapper wrapperx4 = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        int visibleFlagsx4 = (2 & 2) | (wrapperx4.mDisplayOpts & ~2);

        wrapperx4.setDisplayOptions((visibleFlagsx4 & 0x00000008) | (visibleFlagsx4 & ~0x00000008));

        mContext = getApplicationContext();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mContentView = findViewById(R.id.recycler_view);
        mProgressView = findViewById(R.id.loading_view);

        loadData();
    }
}
