// Stand-in for a JSON object library under a second name (see json.JsonObject): covariant getters.
package S3;

import org.json.JSONObject;

public class JsonObject extends json.JsonObject {
    public JsonObject(String text) {
        super(text);
    }

    public JsonObject(JSONObject source) {
        super(source);
    }

    @Override
    public JsonObject getJsonObject(String name) {
        return (c_2) read(0, name);
    }

    @Override
    public ApiJsonArray getJsonArray(String name) {
        return (a_2) read(1, name);
    }
}
