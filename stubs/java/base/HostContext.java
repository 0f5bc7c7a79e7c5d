// Stand-in for AndroidX AppCompatActivity under a readable name (Dashboard, WebActivity).
package base;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.I_2;

public class HostContext extends host.HostContext {
    public I_2 getHostFragmentManager() {
        return fragmentHost;
    }

    public ActionBar getHostActionBar() {
        return supportBar;
    }
}
