// Stand-in for Volley's RequestQueue under its obfuscated name: the real class of the one
// app-wide queue (queue.QueueFactory creates it), so casts to network.RequestQueue also hold.
package Q0;

public class k_2 extends network.RequestQueue {
    // The obfuscated name of add.
    public final void a(network.Request request) {
        add(request);
    }
}
