/*
 * Click listener whose action depends on kind; only kind 1 is handled, and any other kind makes
 * the click do nothing.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.belrelor.wesis_protect.Notifications.NotificationSettings;

/**
 * Kind 1: the MainActivity action dialog's settings button opens the notification settings of the
 * site in loggedInSiteId.
 */
public final class NotificationSettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public NotificationSettingsClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // For kind 1, owner must be an ActionHelper whose context field holds a Context;
                // the settings screen is started with no extras.
                Context context = (Context) ((ActionHelper) owner).context;
                context.startActivity(new Intent(context, NotificationSettings.class));
                return;
            }
        }
    }
}
