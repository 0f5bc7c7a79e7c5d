/*
 * Click handler that starts DalnoZaActivity for the MainActivity's current site. It passes along
 * the relay status and protocol id fixed at construction.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.DalnoZa.DalnoZaActivity;

/**
 * Opens DalnoZaActivity for the current site. The extra keys SITE_ID, INPUT_RELAY_STATUS and
 * PROTOCOL_ID must match the names that activity reads.
 */
public final class DalnoZaClickListener implements View.OnClickListener {

    public final int protocolId;
    public final boolean inputRelayStatus;
    public final MainActivity activity;

    public DalnoZaClickListener(MainActivity activity, boolean inputRelayStatus, int protocolId) {
        this.activity = activity;
        this.inputRelayStatus = inputRelayStatus;
        this.protocolId = protocolId;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, DalnoZaActivity.class);
        // siteId is read when the click happens, not when the listener is built, so a later change
        // to the activity's site is picked up.
        intent.putExtra("SITE_ID", activity.siteId);
        intent.putExtra("INPUT_RELAY_STATUS",inputRelayStatus);
        intent.putExtra("PROTOCOL_ID", protocolId);
        activity.startActivity(intent);
    }
}
