// Stand-in for an R8-merged class of static helpers: B is Volley.newRequestQueue and t formats an
// epoch-seconds text; both hand on to the app's own one place for each.
package C2;

import android.content.Context;

public final class b_2 {
    public static Object B(Context context) {
        return queue.QueueFactory.newRequestQueue(context);
    }

    public static String t(String epochSeconds) {
        return util.AppUtils.formatTimestamp(epochSeconds);
    }
}
