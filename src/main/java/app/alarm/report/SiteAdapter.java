/*
 * Binds SiteItem entries into site rows and makes each row open that site in MainActivity.
 * onCreateViewHolder inflates the row and wires its five text views once. onBindViewHolder copies
 * an item's fields into them and attaches an ActionClickListener of kind 0 that carries the item.
 * items is public, and SearchWatcher replaces it when filtering.
 */
package app.alarm.report;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;
import in.belrelor.wesis_protect.R;

import java.util.List;

/**
 * Shows SiteItem rows.
 */
public final class SiteAdapter extends RecyclerView.Adapter {
    public List items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * The inflater is created once from the given context, which ActionClickListener later uses to
     * start MainActivity.
     */
    public SiteAdapter(Context context, List items){ this.context=context; this.items=items; inflater=LayoutInflater.from(context); }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder viewHolder = (SiteViewHolder) holder;
        SiteItem item = (SiteItem) items.get(position);
        viewHolder.locationView.setText(item.location);
        viewHolder.siteIdView.setText(item.siteId);
        viewHolder.siteNameView.setText(item.siteName);
        viewHolder.mainPowerView.setText(item.mainPower);
        String timestamp = item.timestamp;
        // The timestamp is formatted only when it is not the text "null" and parses to a value
        // above 19800. Otherwise the view is left empty, not with a recycled row's time.
        viewHolder.timestampView.setText("");
        try {
            if (!timestamp.equals("null") && Long.parseLong(timestamp) > 19800L) {
                viewHolder.timestampView.setText(AppUtils.formatTimestamp(timestamp));
            }
        } catch (NumberFormatException e) {
            // An empty or non-numeric timestamp shows no time
        }
        Log.d("getT", AppUtils.formatTimestamp(timestamp));
        // A new listener on every bind, so a recycled row opens the item it now shows.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, 0, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_site, parent, false);
        SiteViewHolder viewHolder = new SiteViewHolder(view);
        viewHolder.mainPowerView = (TextView) view.findViewById(R.id.txtMainPower);
        // View ids and field names differ: txtSmsId holds the site id, txtSite the timestamp and
        // txtID the site name, so keep these pairs when changing the layout.
        viewHolder.siteIdView = (TextView) view.findViewById(R.id.txtSmsId);
        viewHolder.timestampView = (TextView) view.findViewById(R.id.txtSite);
        viewHolder.siteNameView = (TextView) view.findViewById(R.id.txtID);
        viewHolder.locationView = (TextView) view.findViewById(R.id.txtLocation);
        return viewHolder;
    }
}
