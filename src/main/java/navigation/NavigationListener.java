/*
 * Handles Dashboard's bottom-navigation selections. It finds the tapped item's position in the
 * menu, builds a new fragment for that tab, puts it in the nav host in place of the current one
 * and sets the action bar title. Leaving Home also undoes Home's full-screen state. A new fragment
 * is created on every selection, so no tab keeps its view state across switches.
 */
package navigation;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackStackRecord;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.ActionBar;

import app.settings.SettingsFragment;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;
import in.belrelor.wesis_protect.ui.home.HomeFragment;
import in.belrelor.wesis_protect.ui.notifications.NotificationsFragment;

/**
 * Bottom-navigation taps of Dashboard. Built in a field initializer, before onCreate, so the
 * constructor touches no view.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final Dashboard dashboard;

    public NavigationListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The tab is the item's position in the menu: Home, Dashboard, Notifications, Settings.
        Menu menu = dashboard.bottomNav.getMenu();
        // If the item is not found in the menu, position stays 0 and Home is shown.
        int position = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                position = i;
            }
        }
        Fragment fragment;
        String title;
        // Any position past 2 opens Settings, so a fifth menu item would also show
        // SettingsFragment.
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                title = "Home";
                break;
            case 1:
                fragment = new DashboardFragment();
                title = "Dashboard";
                break;
            case 2:
                fragment = new NotificationsFragment();
                title = "Notifications";
                break;
            default:
                fragment = new SettingsFragment();
                title = "Settings";
                break;
        }
        // The replace is not added to the back stack, so Back does not step through earlier tabs.
        new BackStackRecord(dashboard.getSupportFragmentManager()).replace(R.id.nav_host_fragment_activity_dashboard, fragment).commitInternal(false);
        dashboard.getSupportActionBar().setTitle(title);
        if (position != 0) {
            // HomeFragment hides the action bar and goes full screen; the other tabs need both back.
            ActionBar actionBar = dashboard.getSupportActionBar();
            actionBar.mHiddenByApp = false;
            actionBar.updateVisibility(false);
            dashboard.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }
}
