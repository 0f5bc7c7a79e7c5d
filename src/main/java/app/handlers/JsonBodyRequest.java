package app.handlers;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Only getBodyContentType() is overridden, returning the JSON content type; all other behaviour comes from JsonObjectRequest.
 */
public final class JsonBodyRequest extends JsonObjectRequest {

    public JsonBodyRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
