// Stand-in for AndroidX AppCompatActivity under a readable name; the last of the activity chain.
package compat;

public class HostContext extends base.HostContext {
    @Override
    public ActionBarImpl getSupportActionBar() {
        return supportBar;
    }
}
