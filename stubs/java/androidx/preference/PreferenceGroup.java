// Stand-in for AndroidX PreferenceGroup (and PreferenceCategory, which the inflater makes as a
// plain group): a preference holding others in XML order.
package androidx.preference;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    /**
     * Public here; the library hides children behind addPreference, which also attaches each added
     * one.
     */
    public final ArrayList<Preference> children = new ArrayList<>();

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : children) {
            child.onAttachedToHierarchy(manager);
        }
    }

    /** Called when another screen replaces this one: the hierarchy lets go of the manager. */
    public void onDetached() {
        preferenceManager = null;
        for (Preference child : children) {
            if (child instanceof PreferenceGroup) {
                ((PreferenceGroup) child).onDetached();
            } else {
                child.preferenceManager = null;
            }
        }
    }
}
