/*
 * Passes the tapped row's item from the DG list, together with the stored preference editor, to
 * ItemClickListener.openItem.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.dgActivity;

import listeners.ItemClickListener;

/** Kind 7: a row tap on the "Site on Dg" list. */
public final class DgTapListener implements ItemClickListener.OnItemClick {
    public final dgActivity activity;
    public final int kind;
    public final SharedPreferences.Editor editor;

    public DgTapListener(dgActivity activity, int kind, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // The item is read when the tap happens, so it follows whatever list the adapter holds at
        // that moment.
        ItemClickListener.openItem(activity, editor, (AlarmItem) activity.adapter.items.get(position));
    }
}
