/*
 * Reaches the site-details screen the way a user does: a theft message is delivered to the
 * messaging service, and the content intent of the posted notification is unwrapped and used to
 * build the screen. The menu and find helpers then pick items from the screen's Toolbar menu and
 * return whatever activity each item starts. The tests cover the screen's text and menu size, the
 * live view limited to one user, the settings item, and logout, which clears the stored login and
 * the site's alarms rows and then acts on the login screen's result.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toolbar;

import app.handlers.VolleySingleton;
import androidx.work.impl.WorkManagerImpl;
import com.google.firebase.messaging.RemoteMessage;
import in.belrelor.wesis_protect.LoginActivity;
import in.belrelor.wesis_protect.Notifications.MyFirebaseMessagingService;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.SiteDetails.SiteDetailsActivity;
import in.belrelor.wesis_protect.SystemSettings.SystemSettingsActivity;
import in.belrelor.wesis_protect.WebActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.Ui;

/** Site details, opened by tapping an alarm's notification, and its menu: live view, settings, logout. */
@RunWith(RobolectricTestRunner.class)
public class SiteDetailsTest {

    @After
    public void forgetWork() throws Exception {
        // Waits for work the service queued, then clears names and results so the next test starts
        // empty.
        WorkManagerImpl.getInstance().executor.submit(() -> { }).get();
        WorkManagerImpl.getInstance().uniqueNames.clear();
        WorkManagerImpl.getInstance().results.clear();
    }

    /** Signs in, receives a theft alarm for the site and taps its notification. */
    static SiteDetailsActivity openFromAlarm(String user, String site) {
        Application app = RuntimeEnvironment.getApplication();
        // Storing a session for the given user and site and then saving the site gives that site
        // the alarms row the service needs before it raises or posts anything.
        Ui.session(user, "pw", "User", site);
        new VolleySingleton(app).saveSite(site);
        Bundle data = new Bundle();
        data.putString("title", site);
        data.putString("message", "1,2,3,4,5,6,7,theft,50,Harbour");
        data.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // A new service for each call, so two calls in one test deliver independently.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is unwrapped through its shadow to the saved Intent,
        // which is what a tap on it would send.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SiteDetailsActivity.class.getName(), tap.getComponent().getClassName());
        return Robolectric.buildActivity(SiteDetailsActivity.class, tap).setup().get();
    }

    /** Picks a menu item of the screen's bar, as a tap on it does. */
    static Intent menu(Activity a, int item) {
        // performIdentifierAction runs the same handler as a tap on the item with that id; flags 0
        // ask for no extra behaviour.
        find(a.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
        // Null when the item starts nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    static Toolbar find(View v) {
        // Depth-first search, root first, children in order; it returns the first Toolbar found or
        // null, and views that are not ViewGroups end the loop at once.
        if (v instanceof Toolbar) return (Toolbar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Toolbar t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void notificationTapOpensSiteDetails() {
        SiteDetailsActivity s = openFromAlarm("0123456789", "S101");
        assertTrue(Ui.texts(s.getWindow().getDecorView()).contains("Site alarm received. Use the menu to open Home, Settings or the live view."));
        assertEquals(4, find(s.getWindow().getDecorView()).getMenu().size());
    }

    @Test
    public void liveViewIsForTheNocUserOnly() {
        SiteDetailsActivity s = openFromAlarm("0123456789", "S101");
        // For the first user, the live-view item starts WebActivity.
        Intent web = menu(s, R.id.webItem);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The web screen loads the live-view address into its WebView.
        assertEquals("https://monitor.example/noc/live", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());

        // A second user and site within the same test: the live item now starts nothing and shows
        // the toast "UC".
        SiteDetailsActivity other = openFromAlarm("9876543210", "S201");
        assertNull(menu(other, R.id.webItem));
        assertEquals("UC", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSettingsAndLogsOut() {
        SiteDetailsActivity s = openFromAlarm("0123456789", "S101");
        // The settings item starts the system settings screen directly.
        assertEquals(SystemSettingsActivity.class.getName(), menu(s, R.id.settingsItem).getComponent().getClassName());

        // By the time logout starts the login screen, it has set loggedInStatus to false, removed
        // the stored phone number and deleted S101's alarms rows.
        assertEquals(LoginActivity.class.getName(), menu(s, R.id.logoutItem).getComponent().getClassName());
        SharedPreferences prefs = s.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("loggedInStatus", true));
        assertNull(prefs.getString("loggedInPhoneNo", null));
        try (Cursor rows = new VolleySingleton(s).getSiteAlarms("S101")) {
            assertEquals(0, rows.getCount());
        }
        // Back from the login screen without signing in keeps this screen; a sign-in closes it.
        shadowOf(s).receiveResult(new Intent(s, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(s.isFinishing());
        // With no stored login the live view is refused as for any other user.
        assertNull(menu(s, R.id.webItem));
        assertEquals("UC", ShadowToast.getTextOfLatestToast());
        // An OK result, as a sign-in sends, finishes this screen.
        shadowOf(s).receiveResult(new Intent(s, LoginActivity.class), Activity.RESULT_OK, null);
        assertTrue(s.isFinishing());
    }
}
