/*
 * Caches one site row's text and image views for a RecyclerView adapter. The constructor only
 * passes the row view up, so every field stays null until the adapter sets it.
 */
package alarms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of one Dashboard site row; MeteringListAdapter finds and fills them. */
public final class AlarmRowHolder extends RecyclerView.ViewHolder {
    public TextView indexText, siteIdText, siteNameText, timestampText;
    public ImageView logoIcon, flagsIcon;

    public AlarmRowHolder(View view) {
        super(view);
    }
}
