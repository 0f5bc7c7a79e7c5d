package util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that holds no screen, so it can only log the failure. PowerSupplyMetering's site
 * load now uses MonthlyErrorListener instead, which also takes the progress bar down.
 */
public final class LoggingErrorListener implements Response.ErrorListener {
    public final int kind;

    public LoggingErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley Error", String.valueOf(error));
    }
}
