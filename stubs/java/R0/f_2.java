// Stand-in for Volley's JsonObjectRequest under its obfuscated name: the real request class.
// The readable request names are thin subclasses; the queue performs it and hands the body,
// parsed as an org.json.JSONObject, to the listener.
package R0;

public class f_2 extends network.Request {
    public f_2(String url, Q0.m_2 listener, Q0.l_2 errorListener) {
        this(url, listener, errorListener, 0);
    }

    public f_2(String url, Q0.m_2 listener, Q0.l_2 errorListener, int method) {
        super(method, url, listener, errorListener);
    }

    // Content type of a request body. Every call is a GET without a body, so the queue never sends
    // one; subclasses (app.handlers.JsonBodyRequest) still override it.
    public String e() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Object parse(String body) throws org.json.JSONException {
        return new org.json.JSONObject(body);
    }
}
