package errors;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.ui.home.HomeFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Kind 9: the Home tab's counts request failed; the cached counters stay on screen. */
public final class HomeCountsErrorListener implements Response.ErrorListener {
    public final int kind;
    public final Object owner;

    public HomeCountsErrorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        HomeFragment fragment = (HomeFragment) owner;
        if (fragment.isAdded()) {
            Snackbar.make(fragment.totalCountText, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
        }
    }
}
