/*
 * Checks which page Dashboard's bottom navigation shows. Three parallel arrays give, per tab
 * index, the bottom item, a view found only on that tab's page, and the expected title. assertTab
 * checks all four tabs at once, so a stale page left in the container fails as surely as a missing
 * one. Tabs are reached by tapping, after recreation, or by a launch extra, and the last test
 * follows the Notifications cards into the metering screens.
 */
package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static session.Screen.open;
import static session.Screen.tap;

import android.view.View;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.Metering.AlarmActivity;
import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;
import in.belrelor.wesis_protect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.Backend;
import support.Ui;

/** Dashboard's bottom navigation, the extras that pick its tab, and the Notifications tab's cards. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    // Per tab, Home, Dashboard, Notifications, Settings: its bottom item, a view of its page, its title
    static final int[] ITEMS = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_settings};
    /**
     * One view per page that no other tab's page contains; its presence and visibility tell which
     * page is loaded.
     */
    static final int[] PAGES = {R.id.home_user_name, R.id.site_list, R.id.alarmCard, R.id.logout_button};
    static final String[] TITLES = {"Home", "Dashboard", "Notifications", "Settings"};

    @Before
    public void signedIn() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
    }

    /** Only the tab's page is in the container, and its bottom item is the highlighted one. */
    static void assertTab(Dashboard d, int tab) {
        // Pages are searched inside the fragment container only, so views elsewhere in the window
        // cannot count.
        View container = d.findViewById(R.id.nav_host_fragment_activity_dashboard);
        for (int i = 0; i < 4; i++) {
            View page = container.findViewById(PAGES[i]);
            // The title is the failure message; a page that is absent (null) or present but hidden
            // both count as not shown.
            assertEquals(TITLES[i], i == tab, page != null && page.isShown());
            assertEquals(TITLES[i], i == tab, d.findViewById(ITEMS[i]).isSelected());
        }
    }

    @Test
    public void tabsSwitchThePageAndTitle() throws Exception {
        Dashboard d = open(Dashboard.class, Screen.intent(Dashboard.class));
        // Starting at 1 moves away from Home, the opening tab, so every tap is a real switch and
        // the last returns to Home.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tap(d.findViewById(ITEMS[tab]));
            assertTab(d, tab);
            // bar walks the decor view for the first Toolbar, which holds the action bar's title.
            assertEquals(TITLES[tab], Screen.bar(d.getWindow().getDecorView()).getTitle().toString());
            // Home hides the action bar; the other tabs show it again.
            assertEquals(tab != 0, Screen.bar(d.getWindow().getDecorView()).isShown());
        }
    }

    /** A rotation recreates the screen; its bottom tabs still switch the page. */
    @Test
    public void tabsStillSwitchAfterRecreation() throws Exception {
        // The controller is kept because recreate needs it; Screen.open would return only the
        // activity.
        ActivityController<Dashboard> c = Robolectric.buildActivity(Dashboard.class, Screen.intent(Dashboard.class)).setup();
        Backend.await();
        // The awaits around recreate let requests from both instances settle; c.get() then returns
        // the recreated instance, not the one from setup.
        c.recreate();
        Backend.await();
        Dashboard d = c.get();
        tap(d.findViewById(ITEMS[3]));
        assertTab(d, 3);
    }

    @Test
    public void extrasPickTheTab() throws Exception {
        // Indexed by tab; index 0 is never used because the loop starts at 1.
        String[] extras = {null, "navigateToDashboard", "navigateToNotification", "navigateToSettings"};
        for (int tab = 1; tab < 4; tab++) {
            Dashboard d = open(Dashboard.class, Screen.intent(Dashboard.class).putExtra(extras[tab], true));
            assertTab(d, tab);
        }
    }

    @Test
    public void notificationCardsOpenTheMeteringScreens() throws Exception {
        Dashboard d = open(Dashboard.class, Screen.intent(Dashboard.class).putExtra("navigateToNotification", true));
        // Parallel to screens; started consumes each recorded start, so every iteration sees only
        // the screen its own tap opened.
        int[] cards = {R.id.alarmCard, R.id.powerSupplyCard, R.id.siteMeteringCard};
        Class<?>[] screens = {AlarmActivity.class, PowerSupplyMetering.class, siteMetering.class};
        for (int i = 0; i < 3; i++) {
            tap(d.findViewById(cards[i]));
            assertEquals(screens[i].getName(), Screen.started());
        }
    }
}
