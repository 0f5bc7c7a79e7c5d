// Stand-in for Volley's RequestQueue: a small pool of worker threads performs each request with
// HttpURLConnection and posts the result to the main looper (see RequestTask). The app uses one
// instance, a Q0.k_2 made by queue.QueueFactory.
package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    // Requests added and not yet delivered on the main looper, over every queue.
    static final AtomicInteger inFlight = new AtomicInteger();

    // Four workers, as Volley's network pool; daemon threads so that they never keep a run alive.
    public final ExecutorService workers = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    public final void add(Request request) {
        inFlight.incrementAndGet();
        workers.execute(new RequestTask(0, request, null));
    }

    // For tests: 0 once every added request has had its listener called. A listener that adds the
    // next request (paging) adds it before its own delivery is counted off, so 0 means all done.
    public static int pending() {
        return inFlight.get();
    }
}
