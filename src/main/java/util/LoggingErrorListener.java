package util;

import android.util.Log;

/**
 * Error listener that holds no screen, so it can only log the failure. PowerSupplyMetering's site
 * load now uses MonthlyErrorListener instead, which also takes the progress bar down.
 */
public final class LoggingErrorListener implements Q0.l_2 {
    public final int kind;

    public LoggingErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void s(Q0.o_2 error) {
        Log.e("Volley Error", String.valueOf(error));
    }
}
