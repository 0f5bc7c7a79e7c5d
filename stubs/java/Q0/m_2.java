// Stand-in for Volley's Response.Listener under its obfuscated name: the one root of every
// success listener. The readable listener names extend it and bridge q to onResponse.
package Q0;

public interface m_2 {
    // Receives the parsed response (an org.json.JSONObject) on the main looper.
    void q(Object response);
}
