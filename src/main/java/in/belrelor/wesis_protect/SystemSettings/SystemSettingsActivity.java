/*
 * Hosts a preference screen and returns to the Dashboard when back is pressed. onCreate swaps a
 * SettingsFragment into the settings container and turns on the up arrow. Back starts Dashboard
 * with a navigateToSettings extra and clear-top and single-top flags, then finishes this activity.
 * The fragment inflates root_preferences with edits held back, attaches the tree to its manager
 * and applies any pending edits. It then installs either the root screen or the nested screen
 * named by rootKey, and queues one bind request once the fragment is initialised.
 */
package in.belrelor.wesis_protect.SystemSettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import util.StringUtil;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;

public class SystemSettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // replace swaps out any fragment already in the container; commit runs the transaction
        // later, not right away.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turn on the home-as-up display option
            ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) actionBar.mDecorToolbar;
            int displayOptions = toolbarWrapper.mDisplayOpts;
            actionBar.mDisplayHomeAsUpSet = true;
            // Same bit arithmetic as in the run-hours screen: it equals displayOptions |
            // DISPLAY_HOME_AS_UP, so only the up arrow is added.
            toolbarWrapper.setDisplayOptions(displayOptions & ~DISPLAY_HOME_AS_UP | DISPLAY_HOME_AS_UP);
        }
    }

    @Override
    public final void onBackPressed() {

        Intent dashboardIntent = new Intent(SystemSettingsActivity.this, Dashboard.class);
        dashboardIntent.putExtra("navigateToSettings", true);
        // With these flags an existing Dashboard below in the task is brought to the top and
        // receives the intent through onNewIntent, and the activities above it are removed.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(dashboardIntent);
        // Finishing stops this screen from staying on the back stack behind the Dashboard.
        finish();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // The manager is created in the fragment's onCreate, so a null value means this ran
            // too early.
            PreferenceManager manager = this.preferenceManager;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // Inflate the hierarchy without committing intermediate edits
            manager.noCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup group;
            try {
                group = inflater.inflate(xml);
            } finally {
                // The parser is closed in finally, so it is released even when inflation throws.
                xml.close();
            }
            // The cast requires the XML's root element to be a PreferenceScreen.
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            // Attaching gives every preference in the tree this manager, so they can read and
            // write the shared preferences.
            preference.onAttachedToHierarchy(manager);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) manager.editor;
            if (editor != null) {
                editor.apply();
            }
            manager.noCommit = false;
            // A null rootKey keeps the root. Otherwise the key must name a nested PreferenceScreen.
            // A missing key fails too, because instanceof is false for null.
            if (rootKey != null) {
                preference = screen.findPreference(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(StringUtil.concat("Preference object with key ", rootKey,
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen newScreen = (PreferenceScreen) preference;
            PreferenceManager currentManager = this.preferenceManager;
            PreferenceGroup oldScreen = (PreferenceScreen) currentManager.preferenceScreen;
            // Nothing changes when the same screen is set again; otherwise the old screen is
            // detached before being replaced.
            if (newScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.onDetached();
                }
                currentManager.preferenceScreen = newScreen;
                if (newScreen != null) {
                    // Marks that there are preferences to bind. Before init is done, no message is
                    // posted here.
                    havePrefs = true;
                    // Request binding once the fragment is initialised
                    if (initDone) {
                        Handler handler = this.handler;
                        // Checking for a queued message keeps at most one bind request pending,
                        // however many times this runs.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
