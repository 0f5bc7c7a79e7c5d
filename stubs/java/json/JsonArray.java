// Stand-in for a JSON array library (chain json.JsonArray <- json.ApiJsonArray <- S3.ApiJsonArray
// <- app.json.ApiJsonArray <- S3.a_2, the real class). The elements of an org.json.JSONArray are
// copied into values once, nested objects as S3.c_2 and arrays as S3.a_2; others as org.json has
// them (String, Integer, ..., JSONObject.NULL).
package json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonArray {
    public final ArrayList<Object> values;

    public JsonArray(JSONArray source) {
        values = new ArrayList<>(source.length());
        for (int index = 0; index < source.length(); index++) {
            Object value = source.opt(index);
            if (value instanceof JSONObject) {
                value = new S3.c_2((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = new S3.a_2((JSONArray) value);
            }
            values.add(value);
        }
    }

    // An index out of range or an element that is no object throws S3.b_2, as org.json would.
    protected final S3.c_2 object(int index) {
        Object value = index >= 0 && index < values.size() ? values.get(index) : null;
        if (value instanceof S3.c_2) {
            return (S3.c_2) value;
        }
        throw new S3.b_2("Value at " + index + " is not a JSONObject");
    }

    public JsonObject getJsonObject(int index) {
        return object(index);
    }
}
