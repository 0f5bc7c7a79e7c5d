// Stand-in for Volley's network dispatcher and response delivery, as one runnable:
// kind 0 performs the request on a queue worker, kind 1 hands the response to the listener and
// kind 2 the error to the error listener, both on the main looper.
package network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class RequestTask implements Runnable {
    public final int kind;
    public final Request request;
    // The parsed response (kind 1) or the VolleyError (kind 2).
    public final Object result;

    public RequestTask(int kind, Request request, Object result) {
        this.kind = kind;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RequestTask delivery;
                try {
                    delivery = new RequestTask(1, request, request.parse(fetch()));
                } catch (Exception e) {
                    // Any failure, network, HTTP status or body, reaches the error listener, so that
                    // every request is delivered exactly once.
                    delivery = new RequestTask(2, request, new VolleyError(e.toString()));
                }
                // Listeners touch views: they only ever run on the main looper.
                new Handler(Looper.getMainLooper()).post(delivery);
                return;
            }
            case 1:
                try {
                    request.listener.q(result);
                } finally {
                    RequestQueue.inFlight.decrementAndGet();
                }
                return;
            default:
                try {
                    request.errorListener.s((VolleyError) result);
                } finally {
                    RequestQueue.inFlight.decrementAndGet();
                }
        }
    }

    // One GET, no retries; a status outside 2xx is a failure.
    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        int timeout = request.retryPolicy == null ? 2500 : request.retryPolicy.timeoutMs;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + request.url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
