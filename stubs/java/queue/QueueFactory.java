// Stand-in for Volley.newRequestQueue: the app keeps ONE queue, so every factory name returns it.
package queue;

import android.content.Context;

public final class QueueFactory {
    public static Q0.k_2 queue;

    // The context is unused: the queue needs none.
    public static synchronized Q0.k_2 newRequestQueue(Context context) {
        if (queue == null) {
            queue = new Q0.k_2();
        }
        return queue;
    }
}
