// Stand-in for AndroidX AppCompatActivity under its obfuscated name; the logic is in compat.CompatActivity.
package f;

import compat.CompatActivity;

public class m_2 extends CompatActivity {
    /** getSupportActionBar */
    public N_2 v() {
        return supportBar;
    }
}
