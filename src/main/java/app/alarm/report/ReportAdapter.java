/*
 * A RecyclerView adapter whose row type is fixed at construction by mode. In mode 0 it shows
 * AlarmItem reports in ReportViewHolder, in mode 1 AlarmRecord battery health in DetailViewHolder,
 * and in any other mode MeterReading counts in DetailRowHolder. onCreateViewHolder inflates the
 * mode's layout and wires the holder's views, then onBindViewHolder casts the item at each
 * position to that mode's type and fills them. Every element of items must therefore be of the
 * mode's type, or binding throws ClassCastException. The no-argument constructor leaves items null
 * until setItems supplies a list.
 */
package app.alarm.report;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.metering.DetailRowHolder;
import app.metering.MeterReading;
import util.AppUtils;

import in.belrelor.wesis_protect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ReportAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose element type depends on mode.
     */
    public List items;
    /**
     * A field typed Object that holds a LayoutInflater. It is cast only in modes 0 and 1 and stays
     * null after the no-argument constructor.
     */
    public Object inflater;
    public final int mode;
    public ReportAdapter() {
        // Mode 2 takes the default branch everywhere, which builds its inflater from the parent,
        // so a null inflater is never used here.
        this.mode = 2;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the same size. With items still null from the no-argument
        // constructor this throws NullPointerException, so setItems must run before the list is
        // laid out.
        switch (mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    public void setItems(List items) {
        this.items = items;
        // A full data-set change makes RecyclerView rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
                AlarmItem item = (AlarmItem) items.get(position);
                reportViewHolder.indexText.setText(String.valueOf(item.index));
                reportViewHolder.siteIdText.setText(item.siteId);
                reportViewHolder.siteNameText.setText(item.siteName);
                String timestamp = item.timestamp;
                TextView durationView = reportViewHolder.durationText;
                TextView generatedView = reportViewHolder.generatedText;
                // A null reference, the literal text "null" and an empty string all count as a
                // missing time, and the duration is hidden as well.
                if (timestamp == null || timestamp.equals("null") || timestamp.isEmpty()) {
                    generatedView.setText("Generated: N/A");
                    durationView.setText("N/A");
                } else {
                    // The timestamp is read as whole seconds and multiplied by 1000 for Date, so
                    // "60" becomes 60000 ms. It is formatted in the device's default locale and
                    // time zone, and a non-numeric value falls back to N/A.
                    try {
                        // timestamp is given in seconds
                        generatedView.setText("Generated: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(timestamp) * 1000L)));
                    } catch (Exception e) {
                        generatedView.setText("Generated: N/A");
                    }
                    // The duration is shown whenever a timestamp is present, even if that
                    // timestamp failed to parse.
                    durationView.setText("Duration: " + item.duration);
                }
                return;
            case 1:
                DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
                AlarmRecord alarmRecord = (AlarmRecord) items.get(position);
                detailViewHolder.indexText.setText(alarmRecord.index);
                detailViewHolder.siteIdText.setText(alarmRecord.siteId);
                detailViewHolder.siteNameText.setText(alarmRecord.siteName);
                // The percent sign is appended to the raw string whether or not it is numeric, so
                // "abc" shows as "abc%".
                detailViewHolder.bbHealthText.setText(alarmRecord.bbHealth + "%");
                detailViewHolder.bb1HealthText.setText(alarmRecord.bb1Health + "%");
                String recordTimestamp = alarmRecord.timestamp;
                int bbHealthColor;
                int bb1HealthColor;
                try {
                    float parsedBbHealth = Float.parseFloat(alarmRecord.bbHealth);
                    // Above 90 is green, below 90 is red, and exactly 90 is gray, so "95.5" is
                    // green and "90" is gray. "NaN" passes neither comparison and is also gray.
                    bbHealthColor = parsedBbHealth > 90.0f ? Color.GREEN : parsedBbHealth < 90.0f ? Color.RED : Color.GRAY;
                } catch (NumberFormatException e) {
                    bbHealthColor = Color.GRAY;
                }
                detailViewHolder.bbHealthText.setTextColor(bbHealthColor);
                try {
                    float parsedBb1Health = Float.parseFloat(alarmRecord.bb1Health);
                    if (parsedBb1Health > 90.0f) {
                        bb1HealthColor = Color.GREEN;
                    } else if (parsedBb1Health < 90.0f) {
                        bb1HealthColor = Color.RED;
                    } else {
                        bb1HealthColor = Color.GRAY;
                    }
                } catch (NumberFormatException e) {
                    bb1HealthColor = Color.GRAY;
                }
                detailViewHolder.bb1HealthText.setTextColor(bb1HealthColor);
                // The time is written only for a whole-number timestamp above 19800 whose formatted
                // result is not null. Otherwise timeText is left empty, not with a recycled row's time.
                detailViewHolder.timeText.setText("");
                try {
                    // The "null" check comes before Long.valueOf, so that text skips parsing. A
                    // decimal such as "12.5" throws NumberFormatException and leaves the time
                    // empty.
                    if (recordTimestamp != null && !recordTimestamp.equals("null") && Long.valueOf(recordTimestamp) > 19800L) {
                        String formattedTime = AppUtils.formatTimestamp(recordTimestamp);
                        if (formattedTime != null) {
                            detailViewHolder.timeText.setText(formattedTime);
                        }
                    }
                } catch (NumberFormatException e) {
                    // An empty or non-numeric timestamp shows no time
                }
                return;
            default:
                DetailRowHolder detailRowHolder = (DetailRowHolder) holder;
                MeterReading meterReading = (MeterReading) items.get(position);
                detailRowHolder.firstText.setText(meterReading.siteId);
                detailRowHolder.secondText.setText(meterReading.siteName);
                // String.valueOf turns each count into text whatever its type, so setText never
                // receives an int, which it would treat as a resource id.
                detailRowHolder.thirdText.setText(String.valueOf(meterReading.btsCount));
                detailRowHolder.fourthText.setText(String.valueOf(meterReading.doorCount));
                detailRowHolder.fifthText.setText(String.valueOf(meterReading.motionCount));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                // The mode 0 layout maps titleText to the site id, priority to the generated time,
                // subtitleText to the site name, id to the index and duration to the duration
                // text.
                View itemView = ((LayoutInflater) inflater).inflate(R.layout.list_item_report_new, parent, false);
                ReportViewHolder reportViewHolder = new ReportViewHolder(itemView);
                reportViewHolder.siteIdText = (TextView) itemView.findViewById(R.id.titleText);
                reportViewHolder.generatedText = (TextView) itemView.findViewById(R.id.priority);
                reportViewHolder.siteNameText = (TextView) itemView.findViewById(R.id.subtitleText);
                reportViewHolder.indexText = (TextView) itemView.findViewById(R.id.id);
                reportViewHolder.durationText = (TextView) itemView.findViewById(R.id.duration);
                return reportViewHolder;
            case 1:
                View batteryView = ((LayoutInflater) inflater).inflate(R.layout.list_item_report_new_battery, parent, false);
                DetailViewHolder detailViewHolder = new DetailViewHolder(batteryView);
                detailViewHolder.siteIdText = (TextView) batteryView.findViewById(R.id.titleText);
                // View ids differ from the field names: R.id.priority holds the time,
                // R.id.titleText the site id, R.id.subtitleText the site name, R.id.batteryHealth
                // bbHealth and R.id.battery bb1Health.
                detailViewHolder.timeText = (TextView) batteryView.findViewById(R.id.priority);
                detailViewHolder.siteNameText = (TextView) batteryView.findViewById(R.id.subtitleText);
                detailViewHolder.bbHealthText = (TextView) batteryView.findViewById(R.id.batteryHealth);
                detailViewHolder.bb1HealthText = (TextView) batteryView.findViewById(R.id.battery);
                detailViewHolder.indexText = (TextView) batteryView.findViewById(R.id.id);
                return detailViewHolder;
            default:
                // inflater is a LayoutInflater from the three-argument constructor, or whatever a
                // caller of the no-argument one sets; the parent's context serves both.
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_layout, parent, false);
                DetailRowHolder detailRowHolder = new DetailRowHolder(rowView);
                detailRowHolder.firstText = (TextView) rowView.findViewById(R.id.firstText);
                detailRowHolder.secondText = (TextView) rowView.findViewById(R.id.secondText);
                detailRowHolder.thirdText = (TextView) rowView.findViewById(R.id.thirdText);
                detailRowHolder.fourthText = (TextView) rowView.findViewById(R.id.fourthText);
                detailRowHolder.fifthText = (TextView) rowView.findViewById(R.id.fifthText);
                return detailRowHolder;
        }
    }

    /**
     * Every mode keeps the given list itself as items and builds the inflater from context.
     */
    public ReportAdapter(Context context, ArrayList items, int mode) {
        // Any int is accepted. Values other than 0 and 1 behave like the default mode 2 in every
        // method.
        this.mode = mode;
        switch (mode) {
            case 1:
                this.items = items;
                inflater = LayoutInflater.from(context);
                return;
            default:
                this.items = items;
                inflater = LayoutInflater.from(context);
                return;
        }
    }
}
