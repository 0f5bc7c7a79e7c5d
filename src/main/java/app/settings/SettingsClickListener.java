/*
 * Click listener for the settings option cards that dispatches on a kind fixed at construction.
 * Kind 0 opens SystemSettingsActivity, while kind 1 and every other value only show a toast.
 * SettingsFragment creates one instance per card, with kinds 0, 1 and 2.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import in.belrelor.wesis_protect.SystemSettings.SystemSettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(fragment.getActivity(), SystemSettingsActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing SystemSettingsActivity in the task
                // gets the intent after the activities above it are cleared, instead of a second
                // copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // getActivity() is non-null only while the fragment is attached, which holds for
                // clicks on its own views.
                fragment.getActivity().startActivity(intent);
                break;
            case 1:
                Toast.makeText(fragment.getActivity(), "WebView Settings clicked", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(fragment.getActivity(), "Report Issue clicked", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
