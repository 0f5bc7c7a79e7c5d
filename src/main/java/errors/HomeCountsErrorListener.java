/*
 * Shows a long "Couldn't Connect" snackbar, anchored on the total-count view, when the Home counts
 * request fails.
 */
package errors;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.ui.home.HomeFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Kind 9: the Home tab's counts request failed; the cached counters stay on screen. */
public final class HomeCountsErrorListener implements Response.ErrorListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeCountsErrorListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Skips the notice once the fragment is no longer attached, as HomeCountsListener skips
        // late answers, since its views may then be gone.
        if (fragment.isAdded()) {
            Snackbar.make(fragment.totalCountText, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
        }
    }
}
