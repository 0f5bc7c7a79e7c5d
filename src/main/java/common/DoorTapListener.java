/*
 * Opens the item behind a tapped Door Alarm row through ItemClickListener.openItem, handing over
 * the activity and its preference editor.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.doorActivity;

import listeners.ItemClickListener;

/** A row tap on the Door Alarm list. */
public final class DoorTapListener implements ItemClickListener.OnItemClick {
    public final doorActivity activity;
    public final SharedPreferences.Editor editor;

    public DoorTapListener(doorActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // The adapter's entries must be AlarmItem instances; anything else fails the cast.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
