/*
 * Opens the item behind a tapped row of the battery list. The position indexes the activity's
 * adapter items at tap time, and that item goes with the stored preference editor to
 * ItemClickListener.openItem.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.batteryActivity;

import listeners.ItemClickListener;

/** Kind 7: a row tap on the "Site on Battery" list. */
public final class BatteryTapListener implements ItemClickListener.OnItemClick {
    public final batteryActivity activity;
    public final SharedPreferences.Editor editor;
    public final int kind;
    public final boolean flag;

    public BatteryTapListener(batteryActivity activity, SharedPreferences.Editor editor, int kind, boolean flag) {
        this.activity = activity;
        this.editor = editor;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * position must be a valid index into the adapter's list, and that entry must be an AlarmItem,
     * or the get or the cast throws.
     */
    @Override
    public final void onItemClick(View row, int position) {
        // The adapter's list, which is the filtered one after a search.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
