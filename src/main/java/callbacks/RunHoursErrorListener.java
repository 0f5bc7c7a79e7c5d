package callbacks;

import android.util.Log;

/**
 * Error listener of the run-hours request (kind 10). The screen keeps what it shows, so the
 * failure is only logged.
 */
public final class RunHoursErrorListener implements Q0.l_2 {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public RunHoursErrorListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void s(Q0.o_2 error) {
        Log.e("xDalnoZa", String.valueOf(error));
    }
}
