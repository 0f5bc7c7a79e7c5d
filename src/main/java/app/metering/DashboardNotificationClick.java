package app.metering;

import android.content.Intent;
import android.view.View;

/**
 * Opens Dashboard with navigateToNotification set to true, then finishes the current screen. Mode
 * picks the cast for target: 0 is AlarmActivity, 1 is PowerSupplyMetering, and any other value is
 * siteMetering. A target of another type throws ClassCastException.
 */
public final class DashboardNotificationClick implements View.OnClickListener {
    public final int mode;
    public final f.m_2 target;
    public DashboardNotificationClick(f.m_2 T,int num) {
        this.mode=num;this.target=T;
    }
    @Override
    public void onClick(View data) {
        f.m_2 T=target;
        switch (mode) {
            case 0: { // start the dashboard activity from the alarm activity
                int i=in.belrelor.wesis_protect.Metering.AlarmActivity.DEFAULT_STATE;
                in.belrelor.wesis_protect.Metering.AlarmActivity activity = (in.belrelor.wesis_protect.Metering.AlarmActivity)T;
                Intent intent = new Intent(activity, in.belrelor.wesis_protect.Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                // Finishing after the start keeps this screen off the back stack, so going back
                // from Dashboard does not return here.
                activity.finish();
                break;
            }
            case 1: { // start the dashboard activity from the power supply metering activity
                int i=in.belrelor.wesis_protect.Metering.PowerSupplyMetering.DEFAULT_STATE;
                in.belrelor.wesis_protect.Metering.PowerSupplyMetering activity = (in.belrelor.wesis_protect.Metering.PowerSupplyMetering)T;
                Intent intent = new Intent(activity, in.belrelor.wesis_protect.Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            default: {// start the dashboard activity from the site metering activity
                int i=in.belrelor.wesis_protect.Metering.siteMetering.DEFAULT_STATE;
                in.belrelor.wesis_protect.Metering.siteMetering activity = (in.belrelor.wesis_protect.Metering.siteMetering)T;
                Intent intent = new Intent(activity, in.belrelor.wesis_protect.Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
