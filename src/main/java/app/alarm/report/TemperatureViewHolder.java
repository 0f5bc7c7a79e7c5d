package app.alarm.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import o0.Z_2;

/**
 * Row views for ReadingAdapter mode 0. The fields are filled in by ReadingAdapter.f, not by this
 * constructor.
 */
public final class TemperatureViewHolder extends Z_2 {
    public ImageView iconView;
    public TextView siteNameView;
    public TextView statusView;
    public TextView temperatureView;

    public TemperatureViewHolder(View view) {
        super(view);
    }
}
