// Stand-in for Volley's Response.ErrorListener under its obfuscated name: the one root of every
// error listener. The readable error-listener names extend it and bridge s to their own method.
package Q0;

public interface l_2 {
    // Receives the failure on the main looper; it is always a com.android.volley.VolleyError.
    void s(o_2 error);
}
