// Stand-in for VolleyError under a readable name (net.ErrorListener receives it).
package net;

public class ApiError extends network.RequestError {
    public ApiError(String message) {
        super(message);
    }
}
