/*
 * Checks a signed-in launch: the launcher activity is resolved from the manifest as a home screen
 * would, opened, and the main looper is stepped by hand so the splash delay can be checked from
 * both sides. Screen.started consumes each recorded start, so the null checks prove nothing starts
 * early and Dashboard starts nothing more once Home shows.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Ui;

/** A signed-in user's start from the launcher: Splash, then Dashboard on its Home tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loggedInLaunchShowsTheHomeTab() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Setting the resolved class name gives the intent a component, which Class.forName below
        // reads to pick the activity type.
        launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        // Read before opening so the idle below ends exactly one millisecond short of two seconds
        // after the start, however long setup took on the looper clock.
        long start = SystemClock.uptimeMillis();
        Activity splash = Screen.open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);

        // Not before two seconds from its start, then at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
        assertNull(Screen.started());
        // 100 ms more crosses the two-second mark, so the deferred start has to run within this
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(Dashboard.class.getName(), Screen.started());

        Dashboard dashboard = Screen.open(Dashboard.class, Screen.intent(Dashboard.class));
        TextView name = dashboard.findViewById(R.id.home_user_name);
        assertTrue(name.isShown());
        assertEquals("Asha Verma", name.getText().toString());
        assertTrue(dashboard.findViewById(R.id.navigation_home).isSelected());
        assertNull(Screen.started());
    }
}
