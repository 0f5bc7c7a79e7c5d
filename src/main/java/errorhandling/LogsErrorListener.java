package errorhandling;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.Logs.LogsActivity;

/** Error listener of the logs request: the list stays as it was and a notice says so. */
public final class LogsErrorListener implements Q0.l_2 {

    public final int kind;
    public final LogsActivity activity;

    public LogsErrorListener(int kind, LogsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void s(Q0.o_2 error) {
        System.out.println(String.valueOf(error));
        activity.showLoading(false);
        Snackbar.make(activity.mSwipeRefreshLayout, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
    }
}
