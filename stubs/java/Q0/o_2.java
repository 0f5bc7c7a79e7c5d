// Stand-in for VolleyError under its obfuscated name: the root of the error chain
// o_2 <- Q0.RequestError <- network.RequestError <- net.ApiError <- com.android.volley.VolleyError.
package Q0;

public class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }
}
