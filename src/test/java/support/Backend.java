/*
 * Keeps one StubServer per JVM on port 8080 and controls how the app's HTTP traffic reaches it.
 * Waiting is built on the app's shared Volley queue: await runs the main looper while pending()
 * counts requests not yet delivered. Reachability is switched through the JVM-wide default
 * ProxySelector. offline and via install a proxy that points either at a closed port or at another
 * server, and offline(false) puts back the selector captured when the class loaded. oddPassword
 * combines a rewritten seed file with via.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.StubServer;
import util.AppUtils;

import com.android.volley.RequestQueue;

/**
 * The backend stand-in for tests: one server per JVM on the port that the app's base_url setting names (8080), and a
 * wait that runs the main looper until every request in flight has been delivered.
 */
public final class Backend {
    public static StubServer server;
    /**
     * Captured at class load, before any test replaces the default, so offline(false) can return
     * to it.
     */
    static final ProxySelector DIRECT = ProxySelector.getDefault();

    public static synchronized void start() throws Exception {
        // Because start is synchronized, this check lets repeated calls within one sandbox start
        // at most one server.
        if (server != null) return;
        try {
            server = StubServer.start(8080, StubServer.DEFAULT_SEED);
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // A second Robolectric sandbox loads this class again; the first one's server still answers.
        }
    }

    /** Runs the main looper until no request is waiting for its answer, for at most ten seconds. */
    public static void await() throws InterruptedException {
        // The ten-second cap keeps a request that never completes from hanging the test; when it
        // is reached, the loop exits without failing.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling delivers the responses that Volley's network threads have posted. The 5 ms
            // sleep gives those threads time for work that the looper cannot drive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (pending() > 0 && System.currentTimeMillis() < end);
        // A final idle runs anything the last deliveries posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requests on the app's one queue that have not yet had their listener called: the queue drops a request once it
     * has been delivered on the main looper. A listener that adds the next request (paging) adds it before its own is
     * dropped, so 0 means all done. cancelAll shows each request to the filter, which counts it and cancels none.
     */
    public static int pending() {
        RequestQueue queue = AppUtils.sharedQueue;
        // When the app has not created its queue, 0 is returned.
        if (queue == null) return 0;
        // The count is held in an array cell because the lambda cannot assign to a captured local.
        int[] count = {0};
        queue.cancelAll(request -> {
            count[0]++;
            return false;
        });
        return count[0];
    }

    /**
     * The backend out of reach without touching the shared server: every connection goes through a proxy on a
     * closed port, so it is refused as with no network. offline(false) restores direct connections.
     */
    public static void offline(boolean off) throws IOException {
        if (!off) {
            ProxySelector.setDefault(DIRECT);
            return;
        }
        // Port 0 yields a free port. The socket closes when the block ends, so the proxy points at
        // a port nothing listens on and connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            via(s.getLocalPort());
        }
    }

    /**
     * Another backend stand-in, with a seed of the test's own, in place of the shared one: every connection goes to
     * it as its HTTP proxy, and it answers the path of the full URL it is sent. offline(false) restores the shared one.
     */
    public static void via(int port) {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** A password with characters that a URL reserves (&, space, +, #), as a user may choose one. */
    public static final String ODD_PASSWORD = "de&mo 12+#";

    /**
     * The shared seed with user 0123456789's password set to ODD_PASSWORD, served by another stand-in as via() does.
     * offline(false) restores the shared one.
     */
    public static StubServer oddPassword() throws IOException {
        // A temp file holds the rewritten seed, because StubServer reads its seed from a path.
        Path file = Files.createTempFile("seed", ".txt");
        // String.replace changes every occurrence of exactly "password=demo1234" and nothing else.
        Files.writeString(file, Files.readString(Path.of(StubServer.DEFAULT_SEED))
                .replace("password=demo1234", "password=" + ODD_PASSWORD));
        // Port 0 picks a free port; it is read back with port() and handed to via as the proxy
        // port.
        StubServer odd = StubServer.start(0, file.toString());
        via(odd.port());
        return odd;
    }
}
