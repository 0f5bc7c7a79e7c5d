/*
 * Builds the site list screen, loading sites one page at a time from the server. onCreateView
 * checks that the dashboard layout has its required views and attaches a search watcher.
 * onViewCreated sends a user with no stored login to LoginActivity; otherwise it sets up the list,
 * the tap handler and pull-to-refresh, then calls loadSites. loadSites sends a paged sitesByUser
 * request whose handler gets this fragment, and onRefresh clears the shared lists and paging state
 * before loading again.
 */
package in.belrelor.wesis_protect.ui.dashboard;

import listeners.SiteRowTapListener;

import common.BaseUrlProvider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alarm.report.SearchWatcher;
import app.dashboard.DashboardResponseHandler;
import app.dashboard.DashboardVisibilityRunnable;
import app.dashboard.DashboardViewModel;
import app.handlers.VolleySingleton;
import app.metering.MeteringDbHelper;
import app.metering.MeteringListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import listeners.ItemClickListener;

import androidx.viewbinding.ViewBindings;

import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.R;

import java.util.ArrayList;

import util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * siteList holds the loaded sites and displaySites is the list the adapter shows; onRefresh
     * empties both so a reload starts from nothing.
     */
    public final ArrayList siteList = new ArrayList<>();
    public final ArrayList displaySites = new ArrayList<>();
    public MeteringListAdapter siteAdapter;
    /**
     * Sent as pageNumber in the next sitesByUser request, with 30 sites per page; it starts at 1
     * and onRefresh sets it back to 1.
     */
    public int pageNumber = 1;
    public int totalSites;
    public boolean allSitesLoaded = false;

    public ProgressBar progressBar;
    public String cachedPhoneNo, cachedPassword, cachedSessionKey, cachedToken, cachedRegion, cachedName, cachedEmail, cachedUrl, cachedUserId;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public AppCompatActivity activity;

    @Override
    public final void onDestroyView() {
        // Sets the flag the Fragment framework checks after onDestroyView, so no
        // SuperNotCalledException is thrown even though super.onDestroyView() is not called.
        mCalled = true;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        DashboardViewModel dashboardViewModel = viewModelProvider.get(DashboardViewModel.class);

        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        int id = R.id.dashboard_top_bar;
        // id always holds the view being checked, so a failed check leaves id on the first missing
        // view. For example, if site_list is absent, id is R.id.site_list and the exception below
        // names it.
        if (ViewBindings.findChildViewById(root, R.id.dashboard_top_bar) != null) {
            id = R.id.site_list;
            if (ViewBindings.findChildViewById(root, R.id.site_list) != null) {
                id = R.id.site_list_progress;
                if (ViewBindings.findChildViewById(root, R.id.site_list_progress) != null) {
                    id = R.id.search_progress;
                    if (ViewBindings.findChildViewById(root, R.id.search_progress) != null) {
                        id = R.id.site_search;
                        if (ViewBindings.findChildViewById(root, R.id.site_search) != null) {
                            id = R.id.site_list_refresh;
                            if (ViewBindings.findChildViewById(root, R.id.site_list_refresh) != null) {
                                // The layout's root must be a RelativeLayout, or this cast throws.
                                RelativeLayout rootLayout = (RelativeLayout) root;
                                progressBar = rootLayout.findViewById(R.id.site_list_progress);

                                EditText searchEdit = rootLayout.findViewById(R.id.site_search);
                                searchEdit.addTextChangedListener(new SearchWatcher(10, this));

                                // Return the root view
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        swipeRefresh = view.findViewById(R.id.site_list_refresh);
        recyclerView = view.findViewById(R.id.site_list);

        SharedPreferences prefs = requireActivity().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // This runs every time the view is created, so the all-notifications preference is set
        // back to true each time the dashboard opens.
        editor.putBoolean("prefsAllNotifications", true);
        editor.apply();
        boolean loggedInStatus = prefs.getBoolean("loggedInStatus",false);

        activity = requireActivity();
        // Without a stored login, LoginActivity is started with request code 1001, and no adapter,
        // refresh listener or request is set up.
        if (!loggedInStatus){
            Intent loginIntent  = new Intent(requireActivity(), LoginActivity.class);
            startActivityForResult(loginIntent,1001);
        }else {
            MeteringDbHelper dbHelper = new MeteringDbHelper(activity, 1);
            // The database is opened for writing once and closed right away, so the helper's
            // open-time work runs before the list is built.
            dbHelper.getWritableDatabase();
            dbHelper.close();

            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            siteAdapter = new MeteringListAdapter(activity, displaySites);
            recyclerView.setAdapter(siteAdapter);

            // Opens the tapped site; every page is already loaded by DashboardResponseHandler
            recyclerView.addOnItemTouchListener(new ItemClickListener(activity, new SiteRowTapListener(this, 11, prefs)));

            // The refresh listener is only registered here, after siteAdapter is assigned, so
            // onRefresh never runs with a null adapter.
            swipeRefresh.setOnRefreshListener(this);
            loadSites();
        }

    }

    public final void loadSites() {
        // Returns early when the fragment is detached, because the request needs the activity for
        // the preferences, the base URL and the queue.
        if (!isAdded() || getActivity() == null) return;

        SharedPreferences prefs = getActivity().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        String phoneNo =  prefs.getString("loggedInPhoneNo",null);
        String password =  prefs.getString("loggedInPassword",null);
         // No request is sent unless both stored credentials are present.
         if (phoneNo == null || password ==null)return;

        getActivity().runOnUiThread(new DashboardVisibilityRunnable(this,0));
        String baseUrl= BaseUrlProvider.getBaseUrl(getActivity());

        // Uri.encode escapes reserved characters, so a '+' in the phone number is sent as %2B. For
        // example, with pageNumber 3 the query ends in &pageNumber=3&pageSize=30.
        String url = baseUrl+"sitesByUser?username=" + Uri.encode(phoneNo) + "&password=" + Uri.encode(password) + "&pageNumber=" + pageNumber + "&pageSize=30";

        // Two separate DashboardResponseHandler instances receive the success and the error
        // callbacks of this GET request.
        JsonObjectRequest request = new JsonObjectRequest(url,
                new DashboardResponseHandler(this),
                new DashboardResponseHandler(this));
        // The initial timeout is 12000 ms; the retry count and backoff multiplier keep Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(12000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Use VolleySingleton
        VolleySingleton volley = VolleySingleton.getInstance(activity);
        // The queue is created on first use from the application context and reused after that.
        if (volley.requestQueue == null) {
            volley.requestQueue = AppUtils.createRequestQueue(VolleySingleton.context.getApplicationContext());
        }
        volley.requestQueue.add(request);
    }

    @Override
    public final void onRefresh() {
        siteList.clear();
        displaySites.clear();
        // The adapter is notified before the new request, so old rows disappear at once.
        siteAdapter.notifyDataSetChanged();
        pageNumber = 1;
        allSitesLoaded = false;
        loadSites();
        // The spinner is stopped as soon as the request is queued, not when the response arrives.
        swipeRefresh.setRefreshing(false);
    }
}
