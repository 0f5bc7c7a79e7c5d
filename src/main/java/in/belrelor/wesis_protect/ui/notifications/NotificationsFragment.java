/*
 * Inflates the Notifications tab and routes taps on its three cards to metering screens. The
 * fragment itself is the click listener for all three cards, and onClick tells them apart by view
 * id.
 */
package in.belrelor.wesis_protect.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.belrelor.wesis_protect.Metering.AlarmActivity;
import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;
import in.belrelor.wesis_protect.R;

/**
 * The Notifications tab: the hub of the three metering screens, which all come back to this tab
 * (extra navigateToNotification).
 */
public class NotificationsFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        // All three cards share this one listener. It is registered right after inflation, so it
        // is in place before the view is returned.
        root.findViewById(R.id.alarmCard).setOnClickListener(this);
        root.findViewById(R.id.powerSupplyCard).setOnClickListener(this);
        root.findViewById(R.id.siteMeteringCard).setOnClickListener(this);
        return root;
    }

    @Override
    public final void onClick(View card) {
        Class<?> screen;
        if (card.getId() == R.id.alarmCard) {
            screen = AlarmActivity.class;
        } else if (card.getId() == R.id.powerSupplyCard) {
            screen = PowerSupplyMetering.class;
        } else {
            screen = siteMetering.class;
        }
        getActivity().startActivity(new Intent(getActivity(), screen));
    }
}
