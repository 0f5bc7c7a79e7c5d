/*
 * Holds the six text views of one battery-health row; the fields start null until ReportAdapter
 * assigns them after inflating.
 */
package app.alarm.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public TextView bbHealthText;
    public TextView bb1HealthText;
    public TextView indexText;
    public TextView siteNameText;
    public TextView timeText;
    public TextView siteIdText;

    public DetailViewHolder(View view) {
        super(view);
    }
}
