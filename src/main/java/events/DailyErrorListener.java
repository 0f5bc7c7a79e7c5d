package events;

import android.util.Log;

/**
 * Error listener for one day's powerSupplyMonthly request (kind 21). The other days still arrive,
 * so a failed day is only logged and leaves no row.
 */
public final class DailyErrorListener implements Q0.l_2 {
    public final int kind;

    public DailyErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void s(Q0.o_2 error) {
        Log.e("Volley Error", String.valueOf(error));
    }
}
