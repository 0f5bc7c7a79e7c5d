// Stand-in for VolleyError under a readable name (Q0.ErrorListener receives it).
package Q0;

public class RequestError extends o_2 {
    public RequestError(String message) {
        super(message);
    }
}
