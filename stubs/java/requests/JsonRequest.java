// Stand-in for Volley's JsonObjectRequest under a readable name: only constructor names for R0.f_2.
package requests;

public class JsonRequest extends R0.f_2 {
    public JsonRequest(String url, Q0.m_2 listener, Q0.l_2 errorListener) {
        super(url, listener, errorListener);
    }

    public JsonRequest(String url, Q0.m_2 listener, Q0.l_2 errorListener, int method) {
        super(url, listener, errorListener, method);
    }
}
