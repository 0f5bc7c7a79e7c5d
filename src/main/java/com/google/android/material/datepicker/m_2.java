package com.google.android.material.datepicker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import helpers.ActionHelper;

import in.belrelor.wesis_protect.Notifications.NotificationSettings;

/**
 * App click listener kept under this name. Kind 1: the MainActivity action dialog's settings button
 * opens the notification settings of the site in loggedInSiteId.
 */
public final class m_2 implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public m_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Context context = (Context) ((ActionHelper) owner).context;
                context.startActivity(new Intent(context, NotificationSettings.class));
                return;
            }
        }
    }
}
