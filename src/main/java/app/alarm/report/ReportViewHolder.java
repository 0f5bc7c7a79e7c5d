/*
 * Holds the five text views of one alarm report row; ReportAdapter assigns each field after
 * inflating the layout.
 */
package app.alarm.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public TextView durationText;
    public TextView generatedText;
    public TextView indexText;
    public TextView siteNameText;
    public TextView siteIdText;

    public ReportViewHolder(View view) {
        super(view);
    }
}
