// Stand-in for AndroidX PreferenceScreen: the root of the settings XML.
package androidx.preference;

public class PreferenceScreen extends PreferenceGroup {
    /** Depth-first search by key, this screen included; null when no entry has the key. */
    public Preference findPreference(CharSequence k) {
        return find(this, k.toString());
    }

    static Preference find(Preference p, String k) {
        if (k.equals(p.key)) {
            return p;
        }
        if (p instanceof PreferenceGroup) {
            for (Preference child : ((PreferenceGroup) p).children) {
                Preference hit = find(child, k);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
