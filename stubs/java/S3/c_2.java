// Stand-in for a JSON object library under its obfuscated name: the real class of every JSON
// object (the queue parses each response body as one). See json.JsonObject.
package S3;

import org.json.JSONObject;

public final class c_2 extends app.json.JsonObject {
    public c_2(String text) {
        super(text);
    }

    public c_2(JSONObject source) {
        super(source);
    }

    public final c_2 e(String name) {
        return (c_2) read(0, name);
    }

    public final a_2 d(String name) {
        return (a_2) read(1, name);
    }

    public final int c(String name) {
        return getInt(name);
    }

    public final String g(String name) {
        return getString(name);
    }

    public final String i(String name, String fallback) {
        return optString(name, fallback);
    }

    public final double b(String name) {
        return (Double) read(4, name);
    }
}
