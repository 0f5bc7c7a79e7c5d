/*
 * Shows the logs for the site id saved as loggedInSiteId, fetching up to 100 entries from the
 * iProtect endpoint while the content view is hidden behind a progress view. onCreate sets the
 * action bar's home-as-up and show-home flags by writing straight to the toolbar wrapper, then
 * calls loadData. Pull-to-refresh runs loadData again. The response goes to a VolleySingleton and
 * errors go to a LogsErrorListener.
 */
package in.belrelor.wesis_protect.Logs;

import util.AppUtils;

import common.BaseUrlProvider;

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

import errorhandling.LogsErrorListener;

import animation.FadeAnimatorListener;

import in.belrelor.wesis_protect.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;
import static androidx.appcompat.app.ActionBar.DISPLAY_SHOW_HOME;
import static androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE;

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
        // The site id is added without encoding. If none is stored, string concatenation puts the
        // text "null" into the URL.
        String url = baseUrl + "iProtect?siteId=" + clickedSiteId + "&limit=100";
        Log.d(TAG, "Fetching: " + url);
        // Hides the content view and shows the progress view until something else calls
        // showLoading(false).
        showLoading(true);

        JsonObjectRequest request = new JsonObjectRequest(
                url,
                new VolleySingleton(26, this),
                new LogsErrorListener(3, this)
        );

        // Each try waits up to 10000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The singleton's queue is created from the application context the first time it is
        // missing, and later calls reuse it.
        VolleySingleton volleySingleton = VolleySingleton.getInstance(mContext);
        if (volleySingleton.requestQueue == null) {
            volleySingleton.requestQueue =
                    AppUtils.getRequestQueue(VolleySingleton.context.getApplicationContext());
        }
        volleySingleton.requestQueue.add(request);

        // The refresh spinner stops as soon as the request is queued. During the wait, the
        // progress view is the indicator.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets each view's visibility at once, then fades its alpha over the platform's short
     * animation time. Both FadeAnimatorListeners get the same show flag, with 0 for the content
     * view and 1 for the progress view.
     */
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

        // Turn on the display options DISPLAY_HOME_AS_UP and DISPLAY_SHOW_HOME of the action bar's toolbar
        ActionBar actionBar = getSupportActionBar();

        // Casting mDecorToolbar to ToolbarWidgetWrapper throws ClassCastException if the action
        // bar uses a different decor.
        ToolbarWidgetWrapper wrapper = (ToolbarWidgetWrapper) actionBar.mDecorToolbar;
        int options = wrapper.mDisplayOpts;

        actionBar.mDisplayHomeAsUpSet = true;
        // DISPLAY_HOME_AS_UP & DISPLAY_HOME_AS_UP is the flag itself, so this adds home-as-up to
        // the current options. The DISPLAY_SHOW_TITLE split on the next line recombines to the
        // same value.
        int homeAsUpFlags = (DISPLAY_HOME_AS_UP & DISPLAY_HOME_AS_UP) | (options & ~DISPLAY_HOME_AS_UP);
        wrapper.setDisplayOptions((homeAsUpFlags & DISPLAY_SHOW_TITLE) | (homeAsUpFlags & ~DISPLAY_SHOW_TITLE));

        ToolbarWidgetWrapper homeWrapper = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        // The options are read again here, so the home-as-up change above is kept when
        // DISPLAY_SHOW_HOME is added.
        int homeFlags = (DISPLAY_SHOW_HOME & DISPLAY_SHOW_HOME) | (homeWrapper.mDisplayOpts & ~DISPLAY_SHOW_HOME);

        homeWrapper.setDisplayOptions((homeFlags & DISPLAY_SHOW_TITLE) | (homeFlags & ~DISPLAY_SHOW_TITLE));

        // The application context is stored for VolleySingleton.getInstance in loadData.
        mContext = getApplicationContext();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mContentView = findViewById(R.id.recycler_view);
        mProgressView = findViewById(R.id.loading_view);

        loadData();
    }
}
