// Stand-in for a JSON array library under a fourth name (see json.JsonArray).
package app.json;

import org.json.JSONArray;

public class ApiJsonArray extends S3.ApiJsonArray {
    public ApiJsonArray(JSONArray source) {
        super(source);
    }

    public final JsonObject getObject(int index) {
        return object(index);
    }
}
