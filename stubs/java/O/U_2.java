// Stand-in for an AndroidX ViewCompat internal (obfuscated name): its static view-property map, only read.
package O;

import java.util.WeakHashMap;

public final class U_2 {
    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();
}
