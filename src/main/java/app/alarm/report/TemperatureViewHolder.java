package app.alarm.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for ReadingAdapter mode 0. The fields are filled in by
 * ReadingAdapter.onCreateViewHolder, not by this constructor.
 */
public final class TemperatureViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView siteNameView;
    public TextView statusView;
    public TextView temperatureView;

    public TemperatureViewHolder(View view) {
        super(view);
    }
}
