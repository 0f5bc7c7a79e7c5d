// Stand-in for AndroidX ViewModelProvider: one model per (owner, class).
package androidx.lifecycle;

import java.util.HashMap;
import java.util.WeakHashMap;

public class ViewModelProvider {
    /** The ViewModelStore of each owner; weak, so a dropped fragment takes its models with it. */
    public static final WeakHashMap<ViewModelStoreOwner, HashMap<Class<?>, ViewModel>> stores = new WeakHashMap<>();

    public final ViewModelStoreOwner owner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        HashMap<Class<?>, ViewModel> store = stores.get(owner);
        if (store == null) {
            store = new HashMap<>();
            stores.put(owner, store);
        }
        ViewModel model = store.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
