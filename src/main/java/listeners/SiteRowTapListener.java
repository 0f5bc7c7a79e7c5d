/*
 * Row-tap callback for the temperature list and the Dashboard site list. It reads the tapped
 * record from the owner's adapter by position and passes its site fields to
 * ItemClickListener.openSite. Each branch casts owner and arg, so they must match the kind.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.metering.MeterReading;

import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;
import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;

import app.dashboard.DashboardSite;

/**
 * Row taps of two lists that carry no AlarmItem. Kind 6: the temperature list (MeterReading,
 * which has no contacts); arg is an editor. Kind 11: the Dashboard tab's site list; arg is the
 * preferences.
 */
public final class SiteRowTapListener implements ItemClickListener.OnItemClick {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public SiteRowTapListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onItemClick(View row, int position) {
        switch (kind) {
            case 6: {
                TemperatureDetailActivity activity = (TemperatureDetailActivity) owner;
                // The position indexes adapter.items directly, so it must be the adapter position
                // that ItemClickListener delivers.
                MeterReading reading = (MeterReading) activity.adapter.items.get(position);
                // All six contact values are null here, so MainActivity receives null names and
                // numbers for these sites.
                ItemClickListener.openSite(activity, (SharedPreferences.Editor) arg, reading.siteId, reading.siteName, null, null, null, null, null, null);
                return;
            }
            // Kind 11, and any kind other than 6, lands here.
            default: {
                DashboardFragment fragment = (DashboardFragment) owner;
                DashboardSite record = (DashboardSite) fragment.siteAdapter.items.get(position);
                ItemClickListener.openSite(fragment.requireActivity(), ((SharedPreferences) arg).edit(), record.siteId, record.siteName, record.l1Name, record.l1Number, record.l2Name, record.l2Number, record.l3Name, record.l3Number);
            }
        }
    }
}
