/*
 * Maps a Home tile's kind number to the report activity it opens, then starts it from the
 * fragment's host activity. The fragment and card are stored at construction. On a click only the
 * fragment is used, and kind picks the target screen.
 */
package home;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import in.belrelor.wesis_protect.LiveReport.OutageActivity;
import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;
import in.belrelor.wesis_protect.LiveReport.batteryActivity;
import in.belrelor.wesis_protect.LiveReport.dgActivity;
import in.belrelor.wesis_protect.LiveReport.doorActivity;
import in.belrelor.wesis_protect.LiveReport.fireActivity;
import in.belrelor.wesis_protect.LiveReport.healthyBatteryActivity;
import in.belrelor.wesis_protect.LiveReport.mainsActivity;
import in.belrelor.wesis_protect.LiveReport.motionActivity;
import in.belrelor.wesis_protect.LiveReport.unhealthyBatteryActivity;
import in.belrelor.wesis_protect.ui.home.HomeFragment;

/**
 * A Home tile: kind is the report screen it opens. The theft tile has its own listener
 * (ShortcutClickListener kind 18).
 */
public final class CardClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final CardView card;
    /**
     * Kinds 0 to 8 each select one screen. Any other value, negatives included, takes the default
     * branch and opens healthyBatteryActivity.
     */
    public final int kind;

    public CardClickListener(HomeFragment fragment, CardView card, int kind) {
        this.fragment = fragment;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Example: kind 7 selects TemperatureDetailActivity, while kind 9 or 12 falls to the
        // default and opens healthyBatteryActivity.
        Class<?> screen;
        switch (kind) {
            case 0: screen = unhealthyBatteryActivity.class; break;
            case 1: screen = OutageActivity.class; break;
            case 2: screen = motionActivity.class; break;
            case 3: screen = doorActivity.class; break;
            case 4: screen = fireActivity.class; break;
            case 5: screen = mainsActivity.class; break;
            case 6: screen = dgActivity.class; break;
            case 7: screen = TemperatureDetailActivity.class; break;
            case 8: screen = batteryActivity.class; break;
            default: screen = healthyBatteryActivity.class; break;
        }
        // fromHome tells motionActivity's Back to return to the Dashboard.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), screen).putExtra("fromHome", true));
    }
}
