package app.settings;

import M0.ViewModelResolver;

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
import androidx.lifecycle.V_2;

import app.alarm.report.ActionClickListener;

public class SettingsFragment extends Fragment {

    @Override
    public final void v() {
        S = true;
        SettingsViewModel settingsViewModel =
                (SettingsViewModel) new ViewModelResolver((V_2)this).resolve(SettingsViewModel.class);
    }

    @Override
    public final View z(
            LayoutInflater inflater,
            ViewGroup container) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        // Passing container still applies its layout params.
        View root = inflater.inflate(2131492935, container,
                false);

        return root;
    }



    @Override
    public final void I(View view, Bundle savedInstanceState) {
        String appPackageName = j().getPackageName();

        TextView versionText = view.findViewById(2131297103);
        TextView nameText = view.findViewById(2131297094);
        Button logout = view.findViewById(2131296424);
        CardView card1 = view.findViewById(2131296783);
        CardView card2 = view.findViewById(2131297115);
        CardView card3 = view.findViewById(2131296849);

        //set on click listeners for options
        card1.setOnClickListener(new SettingsClickListener(this, 0));
        card2.setOnClickListener(new SettingsClickListener(this, 1));
        card3.setOnClickListener(new SettingsClickListener(this, 2));

        //set name and set version

        SharedPreferences sharedPref = M().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
        // When no "loggedInName" is stored, null is set and the label shows empty.
        nameText.setText(sharedPref.getString("loggedInName",null));
        logout.setOnClickListener(new ActionClickListener(this, 1, sharedPref));


        // Show the version name on the settings page
        try {
            // Flags 0 fetch only basic package info, which is enough for versionName. If the
            // lookup throws, the label keeps its inflated text.
            PackageInfo packageInfo =
                    j().getPackageManager().getPackageInfo(appPackageName, 0);
            // For example, versionName "1.2" shows as "Version:1.2", with no space.
            versionText.setText("Version:"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
