/*
 * Shared click handler for MainActivity, whose integer mode selects one of five branches: a
 * battery message, going back, opening the site's logs, a site-actions dialog, or an
 * internet-strength notice. Mode 3 builds the dialog with ActionHelper's context and wires its
 * call and settings buttons to listeners from helpers, each built with mode 1. The default branch
 * is the one MainResponseListener attaches as the "Got it!" action, and it updates the gotItTaps
 * counter that listener reads.
 */
package app.handlers;

import helpers.ActionHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.Logs.LogsActivity;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;

import util.AppUtils;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AppUtils.showMessage(
                        2,
                        activity,
                        "Check Battery Conditions"
                );
                break;
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                // View logs
                final Intent intent = new Intent(activity, LogsActivity.class);
                // The extra key is spelled "SiteId", unlike the "SITE_ID" key used for
                // DalnoZaActivity, so LogsActivity has to read this exact spelling.
                intent.putExtra("SiteId", activity.siteId);
                activity.startActivity(intent);
                break;
            case 3:
                final ActionHelper helper = activity.actionHelper;
                // The cast expects helper.context to hold a Context; any other object throws
                // ClassCastException here.
                final Context context = (Context) helper.context;
                context.getSharedPreferences("WeSisPrefsFile", 0).getString("loggedInRegNo", null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SiteActionDialog);
                builder.setTitle("");
                // Inflating with a null parent and attachToRoot false returns a detached view,
                // which the builder then places inside the dialog.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_site_actions, null, false);
                builder.setView(dialogView);
                final Button callButton = dialogView.findViewById(R.id.dialog_call_button);
                dialogView.findViewById(R.id.dialog_settings_button)
                        .setOnClickListener(new helpers.NotificationSettingsClickListener(1, helper));
                callButton.setOnClickListener(new helpers.ShortcutClickListener(1, helper));
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                builder.show();
                break;
            default:
                Snackbar.make(activity.swipeRefreshLayout,
                        "Please check your Internet Strength",
                        Snackbar.LENGTH_SHORT).show();
                // Each tap raises gotItTaps. Once it reaches 1, MainResponseListener stops
                // showing "Couldn't Connect".
                activity.gotItTaps += 1;
        }
    }
}
