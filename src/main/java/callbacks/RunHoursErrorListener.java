/*
 * Volley error callback that writes the error text to the log under a fixed tag and changes no
 * state.
 */
package callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the run-hours request (kind 10). The screen keeps what it shows, so the
 * failure is only logged.
 */
public final class RunHoursErrorListener implements Response.ErrorListener {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public RunHoursErrorListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf keeps a null error from throwing; it is logged as "null".
        Log.e("xDalnoZa", String.valueOf(error));
    }
}
