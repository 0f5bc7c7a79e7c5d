// Stand-in for AndroidX PreferenceGroup (and PreferenceCategory, which the inflater makes as a
// plain group): a preference holding others in XML order.
package androidx.preference;

import java.util.ArrayList;

import preferencestore.PreferenceStore;

public class PreferenceGroup extends Preference {
    public final ArrayList<Preference> children = new ArrayList<>();

    @Override
    public void onAttachedToHierarchy(PreferenceStore s) {
        super.onAttachedToHierarchy(s);
        for (Preference child : children) {
            child.onAttachedToHierarchy(s);
        }
    }

    /** Called when another screen replaces this one: the hierarchy lets go of the store. */
    public void onDetached() {
        store = null;
        for (Preference child : children) {
            if (child instanceof PreferenceGroup) {
                ((PreferenceGroup) child).onDetached();
            } else {
                child.store = null;
            }
        }
    }
}
