// Stand-in for a JSON array library under a third name (see json.JsonArray): covariant getter.
package S3;

import org.json.JSONArray;

public class ApiJsonArray extends json.ApiJsonArray {
    public ApiJsonArray(JSONArray source) {
        super(source);
    }

    @Override
    public JsonObject getJsonObject(int index) {
        return object(index);
    }
}
