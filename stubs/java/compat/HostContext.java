// Stand-in for AndroidX AppCompatActivity under a readable name; the last of the activity chain.
package compat;

import androidx.appcompat.app.ActionBar;

public class HostContext extends base.HostContext {
    @Override
    public ActionBar getSupportActionBar() {
        return supportBar;
    }
}
