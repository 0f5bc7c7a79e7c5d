/*
 * Turns a Motion Alarm row tap into opening that row's item. The position is looked up in the
 * activity's adapter when the tap happens, and the item and stored editor go to
 * ItemClickListener.openItem.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.motionActivity;

import listeners.ItemClickListener;

/** Kind 8: a row tap on the Motion Alarm list. */
public final class MotionTapListener implements ItemClickListener.OnItemClick {
    public final motionActivity activity;
    public final SharedPreferences.Editor editor;
    public final int kind;
    public final boolean flag;

    public MotionTapListener(motionActivity activity, SharedPreferences.Editor editor, int kind, boolean flag) {
        this.activity = activity;
        this.editor = editor;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // Entries must be AlarmItem instances for the cast to succeed.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
