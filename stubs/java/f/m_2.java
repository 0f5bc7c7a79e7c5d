// Stand-in for AndroidX AppCompatActivity under its obfuscated name; the logic is in compat.CompatActivity.
package f;

import androidx.appcompat.app.ActionBar;

import compat.CompatActivity;

public class m_2 extends CompatActivity {
    /** getSupportActionBar */
    public ActionBar v() {
        return supportBar;
    }
}
