// Stand-in for Volley's DefaultRetryPolicy: only the timeout is kept; the queue never retries.
package policy;

public class TimeoutRetryPolicy {
    // Used as both the connect and the read timeout.
    public final int timeoutMs;

    public TimeoutRetryPolicy(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
