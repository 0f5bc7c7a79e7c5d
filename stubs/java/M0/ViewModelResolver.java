// Stand-in for AndroidX ViewModelProvider (obfuscated form used by SettingsFragment).
package M0;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import common.ViewModelProvider;

public class ViewModelResolver extends ViewModelProvider {
    public ViewModelResolver(V_2 owner) {
        super(owner);
    }

    /** get */
    public <T extends ViewModel> T resolve(Class<T> modelClass) {
        return get(modelClass);
    }
}
