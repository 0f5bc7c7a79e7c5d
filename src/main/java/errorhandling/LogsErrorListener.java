/*
 * Handles a failed logs request: it prints the error to standard output, calls showLoading(false)
 * and shows a long "Couldn't Connect" snackbar on the swipe-refresh layout.
 */
package errorhandling;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.Logs.LogsActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error listener of the logs request: the list stays as it was and a notice says so. */
public final class LogsErrorListener implements Response.ErrorListener {

    public final int kind;
    public final LogsActivity activity;

    public LogsErrorListener(int kind, LogsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        System.out.println(String.valueOf(error));
        // Loading is ended even though no data came, so the screen does not stay in its loading
        // state.
        activity.showLoading(false);
        Snackbar.make(activity.mSwipeRefreshLayout, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
    }
}
