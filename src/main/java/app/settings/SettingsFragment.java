/*
 * Settings screen fragment that inflates its layout and gives each of the three option cards a
 * SettingsClickListener, with kinds 0 to 2. It shows the user name saved in the "WeSisPrefsFile"
 * preferences and the app's version name. It also attaches an ActionClickListener (kind 1) to the
 * logout button, passing it those same preferences.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.alarm.report.ActionClickListener;

import in.belrelor.wesis_protect.R;

public class SettingsFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets the flag that super.onCreate would set, because the fragment manager checks it
        // after onCreate and throws if it is still false.
        mCalled = true;
        // Fetches the fragment-scoped SettingsViewModel, creating it on the first call and reusing
        // it across configuration changes.
        new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container,
                false);
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String appPackageName = getActivity().getPackageName();

        TextView versionText = view.findViewById(R.id.settings_version);
        TextView nameText = view.findViewById(R.id.settings_user_name);
        Button logoutButton = view.findViewById(R.id.logout_button);
        CardView systemSettingsCard = view.findViewById(R.id.system_settings_card);
        CardView webViewSettingsCard = view.findViewById(R.id.webview_settings_card);
        CardView reportIssueCard = view.findViewById(R.id.report_issue_card);

        //set on click listeners for options
        systemSettingsCard.setOnClickListener(new SettingsClickListener(this, 0));
        webViewSettingsCard.setOnClickListener(new SettingsClickListener(this, 1));
        reportIssueCard.setOnClickListener(new SettingsClickListener(this, 2));

        //set name and set version

        SharedPreferences sharedPref = requireActivity().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // If "loggedInName" was never stored, the default is null, and TextView shows null as
        // empty text.
        nameText.setText(sharedPref.getString("loggedInName",null));
        logoutButton.setOnClickListener(new ActionClickListener(this, 1, sharedPref));


        // Show the version name on the settings page
        try {
            PackageInfo packageInfo =
                    getActivity().getPackageManager().getPackageInfo(appPackageName, 0);
            // The text has no space after the colon, so versionName "1.2" displays as
            // "Version:1.2".
            versionText.setText("Version:"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionText keeps whatever text the layout gave it.
            e.printStackTrace();
        }
    }
}
