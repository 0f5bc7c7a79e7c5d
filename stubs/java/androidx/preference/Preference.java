// Stand-in for AndroidX Preference: one entry of the settings XML (key, title, summary, default)
// as PreferenceInflater read it. Switch and check-box entries are two-state.
package androidx.preference;

public class Preference {
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public String defaultValue;
    public boolean twoState;
    public PreferenceManager preferenceManager;

    /** Keeps the manager and, as the library does on attach, stores the default of an unset key. */
    public void onAttachedToHierarchy(PreferenceManager manager) {
        preferenceManager = manager;
        if (key != null && defaultValue != null && !manager.prefs.contains(key)) {
            manager.persist(key, twoState ? (Object) Boolean.valueOf(defaultValue) : defaultValue);
        }
    }
}
