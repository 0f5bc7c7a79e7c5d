/*
 * Writes a failed request's error to the log under a fixed tag; nothing else changes.
 */
package events;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for one day's powerSupplyMonthly request (kind 21). The other days still arrive,
 * so a failed day is only logged and leaves no row.
 */
public final class DailyErrorListener implements Response.ErrorListener {
    public final int kind;

    public DailyErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf logs a null error as "null" instead of throwing.
        Log.e("Volley Error", String.valueOf(error));
    }
}
