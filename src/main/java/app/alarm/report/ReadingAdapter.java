/*
 * Binds either temperature readings or site summary rows into a RecyclerView. The mode field
 * chooses the layout, the holder class and the cast of each list element in every callback.
 * onCreateViewHolder builds a TemperatureViewHolder or a SummaryRowHolder and looks up its views
 * once, and onBindViewHolder fills them from items at the given position. Because the same mode
 * drives both methods, items must hold MeterReading objects in mode 0 and SiteRecord objects
 * otherwise.
 */
package app.alarm.report;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.metering.MeterReading;
import app.metering.SiteRecord;
import app.metering.SummaryRowHolder;
import in.belrelor.wesis_protect.R;

import java.util.List;

/**
 * Two layouts share one class. Mode 0 shows MeterReading temperatures, and any other value
 * shows SiteRecord summary rows. The mode is fixed by the constructor, and the viewType argument
 * of onCreateViewHolder is ignored.
 */
public final class ReadingAdapter extends RecyclerView.Adapter {

    /**
     * Public so callers such as SearchWatcher can swap in a filtered list and then call
     * notifyDataSetChanged.
     */
    public List items;
    public final int mode;

    /**
     * Leaves items unset, so it must be assigned before RecyclerView asks for the item count.
     */
    public ReadingAdapter(int mode) {
        this.mode = mode;
    }
    /**
     * Always mode 0, so this constructor serves temperature lists only.
     */
    public ReadingAdapter(List items){ this(0); this.items = items; }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                // Other modes also log the row count under the tag siteMeteringList each time the
                // count is asked for.
                Log.d("siteMeteringList", String.valueOf(this.items.size()));
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                TemperatureViewHolder viewHolder = (TemperatureViewHolder) holder;
                MeterReading meterReading = (MeterReading) items.get(position);
                viewHolder.siteNameView.setText(meterReading.siteName);
                double temperature = meterReading.value;
                // One decimal place: a reading of 23.46 shows as Temperature: 23.5°C.
                viewHolder.temperatureView.setText(String.format("Temperature: %.1f\u00b0C", temperature));
                ImageView iconView = viewHolder.iconView;
                TextView statusView = viewHolder.statusView;
                View itemView = viewHolder.itemView;
                // The test is strict: 40.0 takes the normal branch and 40.1 the hot one. Both
                // branches set icon, text and colour, so a recycled row keeps nothing from its
                // previous reading.
                if (temperature > 40.0d) {
                    iconView.setImageResource(R.drawable.temp_hot);
                    statusView.setText("");
                    statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_hot));
                    return;
                } else {
                    iconView.setImageResource(R.drawable.temp_normal);
                    statusView.setText("NORMAL");
                    statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_normal));
                    return;
                }
            default:
                SummaryRowHolder summaryRowHolder = (SummaryRowHolder) holder;
                // The record's columns in order, the row number last. Even
                // positions (0, 2, 4) take the first background and odd positions take the second.
                SiteRecord siteRecord = (SiteRecord) items.get(position);
                summaryRowHolder.firstText.setText(siteRecord.firstColumn);
                summaryRowHolder.secondText.setText(siteRecord.secondColumn);
                summaryRowHolder.thirdText.setText(siteRecord.thirdColumn);
                summaryRowHolder.fourthText.setText(siteRecord.fourthColumn);
                summaryRowHolder.fifthText.setText(siteRecord.rowNumber);
                // Alternate row backgrounds
                summaryRowHolder.itemView.setBackgroundResource((position % 2 == 0) ? R.color.row_even : R.color.row_odd);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_temperature, parent, false);
                // The views are looked up once here, so binding does not repeat findViewById.
                TemperatureViewHolder viewHolder = new TemperatureViewHolder(view);
                viewHolder.siteNameView = (TextView) view.findViewById(R.id.siteName);
                viewHolder.temperatureView = (TextView) view.findViewById(R.id.temperatureValue);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.statusIcon);
                viewHolder.statusView = (TextView) view.findViewById(R.id.statusText);
                return viewHolder;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_summary, parent, false);
                SummaryRowHolder summaryRowHolder = new SummaryRowHolder(view2);
                summaryRowHolder.firstText = (TextView) view2.findViewById(R.id.first_text);
                summaryRowHolder.secondText = (TextView) view2.findViewById(R.id.second_text);
                summaryRowHolder.thirdText = (TextView) view2.findViewById(R.id.third_text);
                summaryRowHolder.fourthText = (TextView) view2.findViewById(R.id.fourth_text);
                summaryRowHolder.fifthText = (TextView) view2.findViewById(R.id.fifth_text);
                return summaryRowHolder;
        }
    }
}
