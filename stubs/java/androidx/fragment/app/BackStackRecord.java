// Stand-in for AndroidX BackStackRecord (the FragmentTransaction that beginTransaction gives). Its commit is synchronous.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    public final FragmentManager manager;
    public final ArrayList<Integer> containers = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public BackStackRecord replace(int containerId, Fragment fragment) {
        containers.add(containerId);
        fragments.add(fragment);
        return this;
    }

    /** The flag, allowStateLoss, changes nothing here; -1: not on a back stack. */
    public int commitInternal(boolean allowStateLoss) {
        for (int i = 0; i < fragments.size(); i++) {
            manager.replace(containers.get(i), fragments.get(i));
        }
        // Clearing makes a second commit do nothing, whereas AndroidX throws IllegalStateException
        // on a repeated commit.
        fragments.clear();
        containers.clear();
        return -1;
    }

    public int commit() {
        return commitInternal(false);
    }
}
