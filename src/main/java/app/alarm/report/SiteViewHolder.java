package app.alarm.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for SiteAdapter. The five fields are assigned in SiteAdapter.onCreateViewHolder
 * after construction.
 */
public final class SiteViewHolder extends RecyclerView.ViewHolder {
    public TextView locationView;
    public TextView mainPowerView;
    public TextView siteIdView;
    public TextView siteNameView;
    public TextView timestampView;

    public SiteViewHolder(View view) {
        super(view);
    }
}
