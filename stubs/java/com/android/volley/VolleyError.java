// Stand-in for Volley's VolleyError: the real class of every error the queue delivers, so each
// error listener's cast to its own error name holds.
package com.android.volley;

public class VolleyError extends net.ApiError {
    public VolleyError(String message) {
        super(message);
    }
}
