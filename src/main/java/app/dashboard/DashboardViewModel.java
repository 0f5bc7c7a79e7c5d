/*
 * Dashboard ViewModel that declares no fields or methods beyond its constructor.
 */
package app.dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DashboardViewModel extends ViewModel {

    public DashboardViewModel() {
        MutableLiveData<String> text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

}
