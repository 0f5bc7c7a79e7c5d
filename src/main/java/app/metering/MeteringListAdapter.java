/*
 * Feeds a RecyclerView with either monthly metering rows or alarm site rows, depending on which
 * constructor built it. The two-argument constructor sets mode 1, which shows DashboardSite items
 * in the site-list layout with an index, ids, a time, a flags icon taken from the alarm mask and a
 * customer logo. The constructor without arguments sets mode 0, which shows MonthlyMeteringRecord
 * items with dates and mains, DG and battery hours. onCreateViewHolder and onBindViewHolder branch
 * on the same mode, so the created holder matches the cast made when binding.
 */
package app.metering;

import app.dashboard.DashboardSite;
import alarms.AlarmRowHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.belrelor.wesis_protect.R;

import util.AppUtils;

import java.util.ArrayList;

public final class MeteringListAdapter extends RecyclerView.Adapter {
    /**
     * mode is fixed by the constructor. Only mode 1 changes the RecyclerView defaults for ids and
     * view types.
     */
    public final int mode;public Context context;
    /**
     * The list passed in is kept as is and read on every count and bind. To change the shown rows,
     * callers change this list and then notify the adapter.
     */
    public ArrayList items;
    public MeteringListAdapter(Context context,ArrayList items) {
        // Mode 1 passes true to setHasStableIds.
        this.mode=1;
        // item ids are stable
        this.context=context;this.items=items;setHasStableIds(true);
    }
    public MeteringListAdapter() {
        this.mode=0;
    }
    @Override
    public long getItemId(int position) {return mode!=1 ? super.getItemId(position) : position;}
    @Override
    public int getItemViewType(int position) {return mode!=1 ? super.getItemViewType(position) : position;}
    @Override
    public int getItemCount() {
        // returns size of the list
        switch (mode) {
            case 0: return items.size();
            default: return items.size();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // generating the layout of recyclerview according to its layout.xml
        switch (mode) {
            // The six TextViews are looked up once here, so binding a reused holder does not
            // search the view again.
            case 0: {//monthly metering
                // calling the view holder class to fetch the monthly card view
                View view = LayoutInflater.from(context).inflate(R.layout.row_monthly_metering, parent, false);
                MonthlyRowHolder monthlyRowHolder = new MonthlyRowHolder(view);
                monthlyRowHolder.siteIdText = view.findViewById(R.id.monthly_site_id);
                monthlyRowHolder.startDateText = view.findViewById(R.id.monthly_start_date);
                monthlyRowHolder.endDateText = view.findViewById(R.id.monthly_end_date);
                monthlyRowHolder.mainsText = view.findViewById(R.id.monthly_mains);
                monthlyRowHolder.dgText = view.findViewById(R.id.monthly_dg);
                monthlyRowHolder.batteryText = view.findViewById(R.id.monthly_battery);
                return monthlyRowHolder;
            }
            // Any other mode uses the site-list layout with AlarmRowHolder, and onBindViewHolder's
            // default branch expects exactly this holder.
            default: {
                //calls the alarm recyclerview
                View view = LayoutInflater.from(context).inflate(R.layout.row_site_list, parent, false);
                AlarmRowHolder alarmRowHolder = new AlarmRowHolder(view);
                alarmRowHolder.indexText = view.findViewById(R.id.row_index);
                alarmRowHolder.siteIdText = view.findViewById(R.id.row_site_id);
                alarmRowHolder.siteNameText = view.findViewById(R.id.row_site_name);
                alarmRowHolder.timestampText = view.findViewById(R.id.row_time);
                alarmRowHolder.logoIcon = view.findViewById(R.id.row_code_icon);
                alarmRowHolder.flagsIcon = view.findViewById(R.id.row_flags_icon);
                return alarmRowHolder;
            }
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //LAYOUT SET UP LOGIC
        switch (mode) {
            case 0: {
                MonthlyRowHolder monthlyRowHolder=(MonthlyRowHolder)holder;
                // Mode 0 requires every item to be a MonthlyMeteringRecord; any other type throws
                // ClassCastException here.
                MonthlyMeteringRecord record=((MonthlyMeteringRecord)items.get(position));
                monthlyRowHolder.siteIdText.setText(record.siteId);
                String startDate = "Start Date: "+record.startDate;
                monthlyRowHolder.startDateText.setText(startDate);
                String endDate = "End Date: "+record.endDate;
                monthlyRowHolder.endDateText.setText(endDate);
                monthlyRowHolder.mainsText.setText(record.mainsHour);
                monthlyRowHolder.batteryText.setText(record.batteryHour);
                monthlyRowHolder.dgText.setText(record.dgHour);
                break;
            }
            default: {
                AlarmRowHolder alarmRowHolder=(AlarmRowHolder)holder;
                // The shown index counts from 1, so position 0 reads "1".
                alarmRowHolder.indexText.setText(String.valueOf(position + 1));
                alarmRowHolder.siteIdText.setText(((DashboardSite)items.get(position)).siteId);
                alarmRowHolder.siteNameText.setText(((DashboardSite)items.get(position)).siteName);
                String date = ((DashboardSite)items.get(position)).timestamp;
                // The literal text "null" marks a missing timestamp. Any other non-numeric text
                // makes Long.valueOf throw NumberFormatException. Values of 19800 or less are not
                // formatted; a reused row then shows no time, as a new one does.
                if (!date.equals("null") && Long.valueOf(date) > 19800L) {
                    alarmRowHolder.timestampText.setText(AppUtils.formatTimestamp(date));
                } else {
                    alarmRowHolder.timestampText.setText("");
                }
                String alarmMask = ((DashboardSite)items.get(position)).alarmMask;
                // A mask other than the text "null" must be at least seven characters long,
                // because index 6 is read.
                if (!alarmMask.equals("null")) {
                    boolean alertActive = alarmMask.charAt(2) == '1';
                    boolean gridAlarm = alarmMask.charAt(3) == '1';
                    boolean fireAlarm = alarmMask.charAt(4) == '1';
                    boolean theftAlarm = alarmMask.charAt(6) == '1';
                    // Only one icon is shown, in the priority fire, theft, grid, then alert. For
                    // example, mask "0011000" sets both the grid and alert flags and shows
                    // grid_alert.
                    if (fireAlarm) {
                        alarmRowHolder.flagsIcon.setImageResource(R.drawable.fire_alert);
                    } else if (theftAlarm) {
                        alarmRowHolder.flagsIcon.setImageResource(R.drawable.dot_alarm);
                    } else if (gridAlarm) {
                        alarmRowHolder.flagsIcon.setImageResource(R.drawable.grid_alert);
                    } else if (alertActive) {
                        alarmRowHolder.flagsIcon.setImageResource(R.drawable.flag_alert);
                    } else {
                        alarmRowHolder.flagsIcon.setImageResource(R.drawable.dot_ok);
                    }
                } else {
                    // No mask: a reused row shows no flags icon, as a new one does.
                    alarmRowHolder.flagsIcon.setImageDrawable(null);
                }
                String customerId = ((DashboardSite)items.get(position)).customerId;
                // A null customerId throws NullPointerException in the string switch. Ids not
                // listed, such as "1" or "6", get the default logo.
                switch (customerId) {
                    case "3":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_3);
                        break;
                    case "4":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_4);
                        break;
                    case "5":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_5);
                        break;
                    case "7":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_7);
                        break;
                    case "8":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_8);
                        break;
                    case "9":
                        alarmRowHolder.logoIcon.setImageResource(R.mipmap.logo_code_9);
                        break;
                    default:
                        alarmRowHolder.logoIcon.setImageResource(R.drawable.logo_default);
                        break;
                }
                break;
            }
        }
    }
}
