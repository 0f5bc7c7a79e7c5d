// Stand-in for Volley's DefaultRetryPolicy under a second name (LogsActivity); same timeout.
package retry;

public class RequestRetryPolicy extends policy.TimeoutRetryPolicy {
    public RequestRetryPolicy(int timeoutMs) {
        super(timeoutMs);
    }
}
