/*
 * Reacts to a failed Volley request for site metering by printing the error and stopping the
 * siteMetering screen's pull-to-refresh spinner. Any mode other than 0 also hides its progress
 * bar. Volley delivers this callback on the main thread, so the views are changed directly.
 */
package app.metering;

import android.view.View;

import in.belrelor.wesis_protect.Metering.siteMetering;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles errors during site metering data fetch.
 */
public final class MeteringErrorListener implements Response.ErrorListener {

    public final int mode;
    public final siteMetering metering;

    public MeteringErrorListener(siteMetering siteMetering, int mode) {
        this.mode = mode;
        metering = siteMetering;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        switch (mode) {
            case 0:
                metering.refreshLayout.setRefreshing(false);
                break;
            default:
                metering.progressBar.setVisibility(View.GONE);
                metering.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
