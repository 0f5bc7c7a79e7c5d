package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;

import network.RequestQueue;
import stubserver.StubServer;

/**
 * The backend stand-in for tests: one server per JVM on the port that the app's base_url setting names (8080), and a
 * wait that runs the main looper until every request in flight has been delivered.
 */
public final class Backend {
    public static StubServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        try {
            server = StubServer.start(8080, StubServer.DEFAULT_SEED);
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // A second Robolectric sandbox loads this class again; the first one's server still answers.
        }
    }

    /** Runs the main looper until no request is waiting for its answer, for at most ten seconds. */
    public static void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (RequestQueue.pending() > 0 && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
