package app.alarm.report;

import android.view.View;
import android.widget.TextView;

import o0.Z_2;

/**
 * Row views for SiteAdapter. The five fields are assigned in SiteAdapter.f after construction.
 */
public final class SiteViewHolder extends Z_2 {
    public TextView locationView;
    public TextView mainPowerView;
    public TextView siteIdView;
    public TextView siteNameView;
    public TextView timestampView;

    public SiteViewHolder(View view) {
        super(view);
    }
}
