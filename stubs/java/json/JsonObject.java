// Stand-in for a JSON object library (chain json.JsonObject <- S3.JsonObject <- app.json.JsonObject
// <- S3.c_2, the real class). It hands on to the framework's org.json.JSONObject, so coercions are
// org.json's, and turns its checked JSONException into S3.b_2. Nested objects and arrays are
// always returned as S3.c_2 / S3.a_2, so that any name's cast holds.
package json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    public final JSONObject source;

    public JsonObject(String text) {
        try {
            source = new JSONObject(text);
        } catch (JSONException e) {
            throw new S3.b_2(e.getMessage());
        }
    }

    public JsonObject(JSONObject source) {
        this.source = source;
    }

    // One reader for every typed getter: 0 object, 1 array, 2 string, 3 int, other double.
    protected final Object read(int kind, String name) {
        try {
            switch (kind) {
                case 0:
                    return new S3.c_2(source.getJSONObject(name));
                case 1:
                    return new S3.a_2(source.getJSONArray(name));
                case 2:
                    return source.getString(name);
                case 3:
                    return source.getInt(name);
                default:
                    return source.getDouble(name);
            }
        } catch (JSONException e) {
            throw new S3.b_2(e.getMessage());
        }
    }

    public JsonObject getJsonObject(String name) {
        return (S3.c_2) read(0, name);
    }

    public final JsonObject getJSONObject(String name) {
        return (S3.c_2) read(0, name);
    }

    public ApiJsonArray getJsonArray(String name) {
        return (S3.a_2) read(1, name);
    }

    public final String getString(String name) {
        return (String) read(2, name);
    }

    // JSON null gives "null", as in org.json.
    public final String optString(String name, String fallback) {
        return source.optString(name, fallback);
    }

    public final int getInt(String name) {
        return (Integer) read(3, name);
    }

    public final Integer getInteger(String name) {
        return (Integer) read(3, name);
    }

    public final boolean isNull(String name) {
        return source.isNull(name);
    }

    // The JSON text (DashboardResponseHandler parses it again).
    @Override
    public String toString() {
        return source.toString();
    }
}
