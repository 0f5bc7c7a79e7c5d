// Stand-in for AndroidX BackStackRecord (a FragmentTransaction, obfuscated name). Its commit is synchronous.
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    public final I_2 manager;
    public final ArrayList<Integer> containers = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public a_2(I_2 manager) {
        this.manager = manager;
    }

    /** replace */
    public a_2 g(int containerId, Fragment fragment) {
        containers.add(containerId);
        fragments.add(fragment);
        return this;
    }

    public a_2 replace(int containerId, Fragment fragment) {
        return g(containerId, fragment);
    }

    /** commit (the flag, allowStateLoss, changes nothing here); -1: not on a back stack */
    public int d(boolean allowStateLoss) {
        for (int i = 0; i < fragments.size(); i++) {
            manager.replace(containers.get(i), fragments.get(i));
        }
        fragments.clear();
        containers.clear();
        return -1;
    }

    public int commit() {
        return d(false);
    }
}
