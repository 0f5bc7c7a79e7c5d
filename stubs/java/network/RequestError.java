// Stand-in for VolleyError under a readable name (network.ErrorCallback receives it).
package network;

public class RequestError extends Q0.RequestError {
    public RequestError(String message) {
        super(message);
    }
}
