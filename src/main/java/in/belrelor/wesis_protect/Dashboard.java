package in.belrelor.wesis_protect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import navigation.NavigationListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;
import in.belrelor.wesis_protect.ui.home.HomeFragment;
import in.belrelor.wesis_protect.ui.notifications.NotificationsFragment;

import app.settings.SettingsFragment;

/**
 * Bottom-navigation host. If the user is not logged in, it opens the login screen. Intent extras
 * can pick the first tab.
 */
public class Dashboard extends AppCompatActivity {
    public final NavigationListener navigationListener = new NavigationListener(this);
    public BottomNavigationView bottomNav;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        bottomNav = findViewById(R.id.nav_view);
        FrameLayout fragmentContainer = findViewById(R.id.nav_host_fragment_activity_dashboard);

        // Check login status
        boolean loggedInStatus = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE)
                .getBoolean("loggedInStatus", false);

        // A missing preference reads as false, which sends the user to LoginActivity.
        if (loggedInStatus) {
            // Set up bottom navigation listener; it is set on every creation, so the tabs also
            // work after the activity is restored from saved state.
            bottomNav.setOnNavigationItemSelectedListener(navigationListener);
            if (savedInstanceState == null) {
                // This runs only on first creation. Only then are the default Home fragment and
                // the "Home" title set.
                // Load the default fragment
                HomeFragment defaultFragment = new HomeFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.replace(R.id.nav_host_fragment_activity_dashboard, defaultFragment);
                transaction.commitInternal(false);

                getSupportActionBar().setTitle("Home");
            }
        } else {
            // User is not logged in
            Intent intent = new Intent(this, LoginActivity.class);
            // Returning here skips the navigation extras, so they are ignored while the user is
            // logged out.
            startActivityForResult(intent, 1001); // Use a request code for login
            return;
        }

        // Handle intent for specific navigation
        boolean navigateToNotification = getIntent().getBooleanExtra("navigateToNotification", false);
        boolean navigateToDashboard = getIntent().getBooleanExtra("navigateToDashboard", false);
        boolean navigateToSettings = getIntent().getBooleanExtra("navigateToSettings", false);

        // Only the first true extra is used, checked in the order notifications, dashboard,
        // settings. These checks also run after recreation. Menu indices 1, 2 and 3 must match the
        // item order of the nav_view menu. The title set earlier is not changed.
        if (navigateToNotification) {
            // Create and show the NotificationsFragment
            NotificationsFragment notificationsFragment = new NotificationsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.replace(R.id.nav_host_fragment_activity_dashboard, notificationsFragment);
            transaction.commitInternal(false);

            // Get the BottomNavigationView and set the correct menu item as selected
            BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
            Menu menu = bottomNavigationView.getMenu();
            MenuItem notificationsMenuItem = menu.getItem(2); // Assuming the 3rd item is Notifications (index starts at 0)
            notificationsMenuItem.setChecked(true);
        } else if (navigateToDashboard) {
            // Create and show the DashboardFragment
            DashboardFragment dashboardFragment = new DashboardFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.replace(R.id.nav_host_fragment_activity_dashboard, dashboardFragment);
            transaction.commitInternal(false);

            // Set the Dashboard item as selected
            BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
            Menu menu = bottomNavigationView.getMenu();
            MenuItem dashboardMenuItem = menu.getItem(1); // Assuming the 2nd item is Dashboard
            dashboardMenuItem.setChecked(true);
        } else if (navigateToSettings) {
            // Create and show the SettingsFragment
            SettingsFragment settingsFragment = new SettingsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.replace(R.id.nav_host_fragment_activity_dashboard, settingsFragment);
            transaction.commitInternal(false);

            // Set the Settings item as selected
            BottomNavigationView bottomNavigationView = findViewById(R.id.nav_view);
            Menu menu = bottomNavigationView.getMenu();
            MenuItem settingsMenuItem = menu.getItem(3); // Assuming the 4th item is Settings
            settingsMenuItem.setChecked(true);
        }
    }
}
