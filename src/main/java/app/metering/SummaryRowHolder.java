package app.metering;

import android.view.View;
import android.widget.TextView;

import o0.Z_2;

/**
 * The text fields start null because the constructor does not look them up.
 */
public final class SummaryRowHolder extends Z_2 {
    public TextView firstText;
    public TextView secondText,thirdText,fourthText,fifthText;

    public SummaryRowHolder(View view) {
        super(view);
    }
}
