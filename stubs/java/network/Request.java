// Stand-in for Volley's Request: what the queue needs to perform one call and deliver its result.
package network;

public abstract class Request {
    // 0 = GET; every caller asks for GET.
    public final int method;
    public final String url;
    public final Q0.m_2 listener;
    public final Q0.l_2 errorListener;
    // Connect and read timeout; null means the queue's 2500 ms default.
    public policy.TimeoutRetryPolicy retryPolicy;

    public Request(int method, String url, Q0.m_2 listener, Q0.l_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // Turns a 2xx body into the object handed to listener.q. Runs on a queue worker thread and
    // throws when the body cannot be parsed, which the queue delivers as an error.
    public abstract Object parse(String body) throws Exception;
}
