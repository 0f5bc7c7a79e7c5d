// Stand-in for AndroidX PreferenceManager: it owns the default SharedPreferences
// ("<package>_preferences") and, while noCommit is set, one editor that holds the writes back until
// the caller applies it.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * Unlike the library's setNoCommit(false), clearing this field applies nothing; a held editor
     * stays unapplied until the caller applies it.
     */
    public boolean noCommit;
    /** The held SharedPreferences.Editor, made by the first write under noCommit; else null. */
    public Object editor;
    /** The PreferenceScreen shown, set by the fragment's onCreatePreferences. */
    public Object preferenceScreen;
    public final SharedPreferences prefs;

    public PreferenceManager(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Writes one Boolean or String: into the held editor under noCommit, applied at once otherwise. */
    public final void persist(String key, Object value) {
        SharedPreferences.Editor e;
        if (noCommit) {
            if (editor == null) {
                editor = prefs.edit();
            }
            e = (SharedPreferences.Editor) editor;
        } else {
            e = prefs.edit();
        }
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        if (!noCommit) {
            e.apply();
        }
    }
}
