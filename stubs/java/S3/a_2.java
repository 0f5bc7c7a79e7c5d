// Stand-in for a JSON array library under its obfuscated name: the real class of every JSON array.
// a is the very list json.JsonArray.values holds. See json.JsonArray.
package S3;

import java.util.ArrayList;

import org.json.JSONArray;

public final class a_2 extends app.json.ApiJsonArray {
    public final ArrayList<Object> a;

    public a_2(JSONArray source) {
        super(source);
        a = values;
    }

    public final c_2 c(int index) {
        return object(index);
    }
}
