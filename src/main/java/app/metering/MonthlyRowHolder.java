/*
 * Keeps the six TextViews of a monthly metering row, which MeteringListAdapter assigns after
 * inflating and fills when binding.
 */
package app.metering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MonthlyRowHolder extends RecyclerView.ViewHolder {
    public TextView siteIdText;
    public TextView startDateText,endDateText,mainsText,dgText,batteryText;

    public MonthlyRowHolder(View view) {
        super(view);
    }
}
