// Stand-in for AndroidX AppCompatActivity under a readable name (the host that fragments see).
package host;

import androidx.fragment.app.I_2;

public class HostContext extends f.m_2 {
    public ActionBarController getSupportActionBar() {
        return supportBar;
    }

    public AppDelegate getAppDelegate() {
        return supportBar;
    }

    public I_2 getSupportFragmentManager() {
        return fragmentHost;
    }
}
