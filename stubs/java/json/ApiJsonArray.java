// Stand-in for a JSON array library under a second name (see json.JsonArray); no members of its own.
package json;

import org.json.JSONArray;

public class ApiJsonArray extends JsonArray {
    public ApiJsonArray(JSONArray source) {
        super(source);
    }
}
