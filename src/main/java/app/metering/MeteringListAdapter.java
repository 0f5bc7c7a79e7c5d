package app.metering;

import alarms.AlarmRecord;
import alarms.AlarmRowHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The Context and list constructor sets mode 1, which shows alarm rows. The no-argument
 * constructor sets mode 0, which shows monthly rows, but leaves context and items null, so both
 * must be assigned before the list is shown.
 */
public final class MeteringListAdapter extends RecyclerView.Adapter {
    public final int mode;public Context context;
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
    /**
     * In mode 1 both overrides return the position itself. Otherwise the base behaviour applies.
     */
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
            case 0: {//monthly metering
                // calling the view holder class to fetch the monthly card view
                View view = LayoutInflater.from(context).inflate(2131493011, parent, false);
                // The inflate call passes false, so the parent only supplies layout parameters and
                // the row is not attached yet.
                MonthlyRowHolder myViewHolder = new MonthlyRowHolder(view);
                myViewHolder.firstText = view.findViewById(2131296830);
                myViewHolder.secondText = view.findViewById(2131296999);
                myViewHolder.thirdText = view.findViewById(2131296997);
                myViewHolder.fourthText = view.findViewById(2131296998);
                myViewHolder.fifthText = view.findViewById(2131296995);
                myViewHolder.sixthText = view.findViewById(2131296996);
                return myViewHolder;
            }
            default: {
                //calls the alarm recyclerview
                View view = LayoutInflater.from(context).inflate(2131493033, parent, false);
                AlarmRowHolder myViewHolder = new AlarmRowHolder(view);
                myViewHolder.indexText = view.findViewById(2131296666);
                myViewHolder.siteIdText = view.findViewById(2131296671);
                myViewHolder.siteNameText = view.findViewById(2131296672);
                myViewHolder.timestampText = view.findViewById(2131296673);
                myViewHolder.codeIcon = view.findViewById(2131296670);
                myViewHolder.flagsIcon = view.findViewById(2131296669);
                return myViewHolder;
            }
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //LAYOUT SET UP LOGIC
        switch (mode) {
            case 0: {
                // Mode 0 expects MonthlyMeteringRecord items. Any other type throws
                // ClassCastException.
                MonthlyRowHolder alarmViewHolder=(MonthlyRowHolder)holder;
                MonthlyMeteringRecord record=((MonthlyMeteringRecord)items.get(position));
                alarmViewHolder.firstText.setText(record.siteId);
                String startDate = "Start Date: "+record.startDate;
                alarmViewHolder.secondText.setText(startDate);
                String endDate = "End Date: "+record.endDate;
                alarmViewHolder.thirdText.setText(endDate);
                // Mains goes into the fourth view, dg into the fifth and battery into the sixth,
                // which is not the order of the record's fields.
                String mainsHour = record.mainsHour;
                alarmViewHolder.fourthText.setText(mainsHour);
                String batteryHour = record.batteryHour;
                alarmViewHolder.sixthText.setText(batteryHour);
                alarmViewHolder.fifthText.setText(record.dgHour);
                break;
            }
            default: {
                AlarmRowHolder alarmViewHolder=(AlarmRowHolder)holder;
                // The index shown is 1-based, so position 0 shows "1".
                alarmViewHolder.indexText.setText(String.valueOf(position + 1));
                alarmViewHolder.siteIdText.setText(((AlarmRecord)items.get(position)).siteId);
                alarmViewHolder.siteNameText.setText(((AlarmRecord)items.get(position)).siteName);
                String date = ((AlarmRecord)items.get(position)).timestamp;
                // The literal text "null" marks a missing timestamp. Any other non-numeric text
                // makes Long.valueOf throw NumberFormatException. Values of 19800 or less are not
                // formatted; a reused row then shows no time, as a new one does.
                if (!date.equals("null") && Long.valueOf(date) > 19800L) {
                    alarmViewHolder.timestampText.setText(C2.b_2.t(date));
                } else {
                    alarmViewHolder.timestampText.setText("");
                }
                String alarmMask = ((AlarmRecord)items.get(position)).alarmMask;
                if (!alarmMask.equals("null")) {
                    // Flags are read by character position 2, 3, 4 and 6. A mask shorter than 7
                    // characters makes charAt throw StringIndexOutOfBoundsException.
                    boolean flags0 = alarmMask.charAt(2) == '1';
                    boolean flags1 = alarmMask.charAt(3) == '1';
                    boolean flags2 = alarmMask.charAt(4) == '1';
                    boolean flags4 = alarmMask.charAt(6) == '1';
                    // Precedence is character 4, then 6, then 3, then 2. A mask with none of them
                    // set gets the last icon.
                    if (flags2) {
                        alarmViewHolder.flagsIcon.setImageResource(2131231064);
                    } else if (flags4) {
                        alarmViewHolder.flagsIcon.setImageResource(2131230841);
                    } else if (flags1) {
                        alarmViewHolder.flagsIcon.setImageResource(2131230911);
                    } else if (flags0) {
                        alarmViewHolder.flagsIcon.setImageResource(2131230993);
                    } else {
                        alarmViewHolder.flagsIcon.setImageResource(2131230918);
                    }
                } else {
                    // No mask: a reused row shows no flags icon, as a new one does.
                    alarmViewHolder.flagsIcon.setImageDrawable(null);
                }
                String alarmCode = ((AlarmRecord)items.get(position)).alarmCode;
                // A null alarmCode throws NullPointerException in the string switch. Codes not
                // listed, such as "1" or "6", get the default icon.
                switch (alarmCode) {
                    case "3":
                        alarmViewHolder.codeIcon.setImageResource(2131689474);
                        break;
                    case "4":
                        alarmViewHolder.codeIcon.setImageResource(2131689473);
                        break;
                    case "5":
                        alarmViewHolder.codeIcon.setImageResource(2131689484);
                        break;
                    case "7":
                        alarmViewHolder.codeIcon.setImageResource(2131689476);
                        break;
                    case "8":
                        alarmViewHolder.codeIcon.setImageResource(2131689472);
                        break;
                    case "9":
                        alarmViewHolder.codeIcon.setImageResource(2131689475);
                        break;
                    default:
                        alarmViewHolder.codeIcon.setImageResource(2131231032);
                        break;
                }
                break;
            }
        }
    }
}
