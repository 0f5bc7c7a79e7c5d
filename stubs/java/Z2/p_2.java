// Stand-in for Firebase's RemoteMessage: one push message built from its Bundle.
package Z2;

import android.os.Bundle;

import java.util.Map;

public final class p_2 {
    /** The raw message bundle. */
    public final Bundle q;
    /** The notification part; null until the app builds it from q. */
    public Object s;
    /** The data map, built from q on first use. */
    public r.f_2 data;

    // † For the harness and tests: a message whose data keys are the bundle's String values.
    public p_2(Bundle bundle) {
        this.q = bundle;
    }

    /**
     * The data payload: every String value of the bundle except the transport's own keys
     * ("google.*", "gcm.*", "from", "message_type", "collapse_key"), which are not data. Built once
     * and cached, so every call returns the same map.
     */
    public final synchronized Map b() {
        if (data == null) {
            r.f_2 map = new r.f_2();
            for (String key : q.keySet()) {
                Object value = q.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            map.s_3 = map.size();
            data = map;
        }
        return data;
    }
}
