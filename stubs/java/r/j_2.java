// Stand-in for androidx.collection's SimpleArrayMap, kept as a HashMap.
package r;

import java.util.HashMap;

public class j_2 extends HashMap<String, String> {
    /** The entry count; set by whoever fills the map (Z2.p_2.b()). */
    public int s_3;
}
