/*
 * Forwards a Fire Alarm row tap: the item at the tapped position in the activity's adapter goes,
 * with the editor given at construction, to ItemClickListener.openItem.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.fireActivity;

import listeners.ItemClickListener;

/** Kind 7: a row tap on the Fire Alarm list. */
public final class FireTapListener implements ItemClickListener.OnItemClick {
    public final fireActivity activity;
    public final SharedPreferences.Editor editor;
    public final int kind;
    public final boolean flag;

    public FireTapListener(fireActivity activity, SharedPreferences.Editor editor, int kind, boolean flag) {
        this.activity = activity;
        this.editor = editor;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // Only the position picks the item, and it must be a valid index of the adapter's current
        // list.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
