package app.dashboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

/**
 * Keeps no state in fields. The text holder exists only inside the constructor.
 */
public final class DashboardViewModel extends ViewModel {

    public DashboardViewModel() {
        z_2<String> text = new z_2<>();
        text.f("This is dashboard fragment");
    }

}
