// Stand-in for AndroidX Preference: one entry of the settings XML (key, title, summary, default)
// as PreferenceXmlInflater read it. Switch and check-box entries are two-state.
package androidx.preference;

import preferencestore.PreferenceStore;

public class Preference {
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public String defaultValue;
    public boolean twoState;
    public PreferenceStore store;

    /** Keeps the store and, as the library does on attach, stores the default of an unset key. */
    public void onAttachedToHierarchy(PreferenceStore s) {
        store = s;
        if (key != null && defaultValue != null && !s.prefs.contains(key)) {
            s.persist(key, twoState ? (Object) Boolean.valueOf(defaultValue) : defaultValue);
        }
    }
}
