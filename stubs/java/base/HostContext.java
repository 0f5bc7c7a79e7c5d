// Stand-in for AndroidX AppCompatActivity under a readable name (Dashboard, WebActivity).
package base;

import androidx.fragment.app.I_2;

import host.AppDelegate;

public class HostContext extends host.HostContext {
    public I_2 getHostFragmentManager() {
        return fragmentHost;
    }

    public AppDelegate getHostActionBar() {
        return supportBar;
    }
}
