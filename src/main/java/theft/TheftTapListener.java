/*
 * Turns a tap on a theft alarm row into a call to ItemClickListener.openItem, passing the
 * AlarmItem at that position in the activity's adapter and an editor of the activity's private
 * preferences.
 */
package theft;

import android.content.Context;
import android.view.View;

import app.alarm.report.AlarmItem;

import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;

import listeners.ItemClickListener;

/** Kind 2: a row tap on the Theft Alarm list. The screen passes no editor, so it opens its own. */
public final class TheftTapListener implements ItemClickListener.OnItemClick {
    public final int kind;
    public final theftAlarmActivity activity;

    public TheftTapListener(int kind, theftAlarmActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View row, int position) {
        // A new editor is made on every tap, and the position must be a valid index into
        // adapter.items.
        ItemClickListener.openItem(activity, activity.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE).edit(),
                (AlarmItem) activity.adapter.items.get(position));
    }
}
