/*
 * Opens the dashboard with its notification view requested, then closes the current metering
 * screen. The mode picks the class that target is cast to: 0 for the alarm screen, 1 for power
 * supply metering, and any other value for site metering. All three branches build the same intent
 * with navigateToNotification set to true, start it and call finish.
 */
package app.metering;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.Metering.AlarmActivity;
import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;

public final class DashboardNotificationClick implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity target;
    public DashboardNotificationClick(AppCompatActivity target,int mode) {
        this.mode=mode;this.target=target;
    }
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: { // start the dashboard activity from the alarm activity
                // The cast throws ClassCastException if the mode does not match the class of
                // target. The same holds in the other two branches.
                AlarmActivity activity = (AlarmActivity)target;
                Intent intent = new Intent(activity, Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                // finish takes this screen off the back stack, so going back from the dashboard
                // does not return here.
                activity.finish();
                break;
            }
            case 1: { // start the dashboard activity from the power supply metering activity
                PowerSupplyMetering activity = (PowerSupplyMetering)target;
                Intent intent = new Intent(activity, Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            default: {// start the dashboard activity from the site metering activity
                siteMetering activity = (siteMetering)target;
                Intent intent = new Intent(activity, Dashboard.class);
                intent.putExtra("navigateToNotification", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
