/*
 * Opens every activity the package's manifest declares, in turn and under a signed-in session, and
 * asserts each shows some visible view of its own layout. showsLayout recurses through the content
 * view and ignores the action bar, so a screen with only a title bar fails. The activity name is
 * the failure message, so the report names the first screen that shows nothing.
 */
package session;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import support.Backend;
import support.Ui;

/** Every screen of the manifest that needs nothing but a session opens and shows its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Whether something of the activity's layout shows under v; the action bar above it does not count. */
    static boolean showsLayout(View v) {
        // A hidden view or the action bar container rules out its whole subtree.
        if (v instanceof ActionBarContainer || !v.isShown()) return false;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsLayout(((ViewGroup) v).getChildAt(i))) return true;
        }
        // Only a visible leaf counts; a visible group with no visible leaf under it returns false,
        // so an empty layout fails.
        return !(v instanceof ViewGroup);
    }

    @Test
    public void everyActivityShowsItsLayout() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        // A device has its default alarm and notification sounds, which the alarm pop-ups play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Run hours need the site's extras (id, relay, protocol) that only MainActivity's status card gives.
            if (info.name.endsWith(".DalnoZaActivity")) continue;
            // The intent names the class but carries no extras.
            Activity a = Screen.open(Class.forName(info.name).asSubclass(Activity.class), new Intent().setClassName(app, info.name));
            assertTrue(info.name, showsLayout(a.findViewById(android.R.id.content)));
        }
    }
}
