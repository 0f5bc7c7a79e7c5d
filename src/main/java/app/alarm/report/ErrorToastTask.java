/*
 * A Runnable that, once run, shows a long toast on the given theftAlarmActivity and stops its
 * refresh indicator. It touches views, so it has to run on the main thread.
 */
package app.alarm.report;

import android.widget.Toast;

import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;

public final class ErrorToastTask implements Runnable {
    public final int kind;
    public final theftAlarmActivity activity;

    public ErrorToastTask(theftAlarmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 reports a connection failure and any other value a parse error.
        switch (this.kind) {
            case 0: {
                Toast.makeText(activity, "Failed to load data. Check your connection.", Toast.LENGTH_LONG).show();
                // Both branches clear the refreshing state, so a failed load does not leave the
                // indicator spinning.
                activity.refreshLayout.setRefreshing(false);
                return;
            }
            default: {
                Toast.makeText(activity, "Data parsing error!", Toast.LENGTH_LONG).show();
                activity.refreshLayout.setRefreshing(false);
                return;
            }
        }
    }
}
