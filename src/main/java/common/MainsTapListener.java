/*
 * Handles a tap on a mains list row by looking up the item at that position in the activity's
 * adapter and opening it with ItemClickListener.openItem and the stored editor.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.mainsActivity;

import listeners.ItemClickListener;

/** Kind 8: a row tap on the "Site on Mains" list. */
public final class MainsTapListener implements ItemClickListener.OnItemClick {
    public final mainsActivity activity;
    public final SharedPreferences.Editor editor;
    public final int kind;

    public MainsTapListener(mainsActivity activity, SharedPreferences.Editor editor, int kind) {
        this.activity = activity;
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // An index outside the adapter's list throws before openItem is reached.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
