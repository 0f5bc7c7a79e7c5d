// Stand-in for a JSON object library under a third name (see json.JsonObject).
package app.json;

import org.json.JSONObject;

public class JsonObject extends S3.JsonObject {
    public JsonObject(String text) {
        super(text);
    }

    public JsonObject(JSONObject source) {
        super(source);
    }

    public final JsonObject getObject(String name) {
        return (S3.c_2) read(0, name);
    }

    public final ApiJsonArray getArray(String name) {
        return (S3.a_2) read(1, name);
    }
}
