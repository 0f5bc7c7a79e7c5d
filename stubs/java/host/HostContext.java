// Stand-in for AndroidX AppCompatActivity under a readable name (the host that fragments see).
package host;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.I_2;

public class HostContext extends f.m_2 {
    public ActionBar getSupportActionBar() {
        return supportBar;
    }

    public ActionBar getAppDelegate() {
        return supportBar;
    }

    public I_2 getSupportFragmentManager() {
        return fragmentHost;
    }
}
