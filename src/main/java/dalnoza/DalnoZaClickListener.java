/*
 * Handles the DalnoZa screen's range buttons: one listener instance per button, with the mode
 * fixed when it is built. The preset modes highlight the tapped button, hide the custom-range
 * panel and ask the activity's dalnoZaLoader for a window ending now. The custom modes show the
 * panel, open date pickers that write into the range text views, and finally fetch whatever those
 * views hold. Every fetch also passes the activity's siteId, protocolId and inputRelayStatus, so
 * those must be set before any button is tapped.
 */
package dalnoza;

import util.AppUtils;

import android.view.View;

import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.DalnoZa.DalnoZaActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

// mode 0-2 fetch the last day, week or month; mode 3 shows the custom range panel;
// modes 4 and 5 pick the start and end dates; any other mode fetches the picked range

public final class DalnoZaClickListener implements View.OnClickListener {
    public final DalnoZaActivity activity;
    /**
     * Selects the switch branch in onClick; the same listener class serves every button.
     */
    public final int mode;

    public DalnoZaClickListener(DalnoZaActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override 
    public void onClick(View view) {
        DalnoZaActivity activity = this.activity;
        switch (mode) {

            case 0: {
                // Picking a preset hides the custom-range panel, and the other three buttons
                // return to the plain background so that only one looks selected.
                activity.rangePanel.setVisibility(View.GONE);
                activity.dayButton.setBackgroundResource(R.drawable.button_bg);
                activity.weekButton.setBackgroundResource(R.drawable.btnbg);
                activity.monthButton.setBackgroundResource(R.drawable.btnbg);
                activity.rangeButton.setBackgroundResource(R.drawable.btnbg);
                // 86400000 ms is 24 hours. new Date(x).getTime() returns x, so start is in
                // seconds: with now = 1,700,000,000,000 ms, start is 1,699,913,600 and end is
                // 1,700,000,000.
                long dayData = (Calendar.getInstance().getTime().getTime()) - 86400000;
                long time = new Date(TimeUnit.MILLISECONDS.toSeconds(dayData)).getTime();

                Long start = time;
                Long end = (Calendar.getInstance().getTime().getTime()) / 1000;
                activity.dalnoZaLoader.fetchDalnoZa(start, end, activity.siteId, activity.protocolId, activity.inputRelayStatus);
                System.out.println("dalnoZa day "+ time);
                return;
            }

            case 1:
                activity.rangePanel.setVisibility(View.GONE);
                activity.weekButton.setBackgroundResource(R.drawable.button_bg);
                activity.dayButton.setBackgroundResource(R.drawable.btnbg);
                activity.monthButton.setBackgroundResource(R.drawable.btnbg);
                activity.rangeButton.setBackgroundResource(R.drawable.btnbg);
                // 604800000 ms is seven days; start and end are in seconds, as in the day branch.
                long weekData = (Calendar.getInstance().getTime().getTime()) - 604800000;
                long timeWeek = new Date(TimeUnit.MILLISECONDS.toSeconds(weekData)).getTime();
                Long endWeek = (Calendar.getInstance().getTime().getTime()) / 1000;
                activity.dalnoZaLoader.fetchDalnoZa(timeWeek, endWeek, activity.siteId, activity.protocolId, activity.inputRelayStatus);
                System.out.println("dalnoZa week "+ timeWeek);
                return;

            case 2:
                activity.rangePanel.setVisibility(View.GONE);
                activity.monthButton.setBackgroundResource(R.drawable.button_bg);
                activity.weekButton.setBackgroundResource(R.drawable.btnbg);
                activity.dayButton.setBackgroundResource(R.drawable.btnbg);
                activity.rangeButton.setBackgroundResource(R.drawable.btnbg);
                // 2678400000 ms is 31 days, which needs a long literal because it is larger than
                // an int can hold.
                long monthData = (Calendar.getInstance().getTime().getTime()) - 2678400000L;
                long timeMonth = new Date(TimeUnit.MILLISECONDS.toSeconds(monthData)).getTime();
                Long endMonth = (Calendar.getInstance().getTime().getTime()) / 1000;
                activity.dalnoZaLoader.fetchDalnoZa(timeMonth, endMonth, activity.siteId, activity.protocolId, activity.inputRelayStatus);
                System.out.println("dalnoZa month "+ timeMonth);
                return;

            case 3:
                // Slides the panel 20 px down over 700 ms while showing it; no fetch happens until
                // the apply button, which falls to the default branch.
                activity.rangePanel.animate().setDuration(700).translationY(20);
                activity.rangePanel.setVisibility(View.VISIBLE);
                activity.rangeButton.setBackgroundResource(R.drawable.button_bg);
                activity.weekButton.setBackgroundResource(R.drawable.btnbg);
                activity.monthButton.setBackgroundResource(R.drawable.btnbg);
                activity.dayButton.setBackgroundResource(R.drawable.btnbg);
                return;

            case 4:
                // The picker writes its result into rangeStartText, which the default branch reads
                // later.
                AppUtils.showDatePicker(activity, activity.rangeStartText);
                return;

            case 5:
                AppUtils.showDatePicker(activity, activity.rangeEndText);
                return;

            default: {
                // Both range views are parsed by AppUtils.parseDate, and its results go to the
                // loader as returned, with no seconds conversion here.
                long start = AppUtils.parseDate(String.valueOf(activity.rangeStartText.getText()));
                long end = AppUtils.parseDate(String.valueOf(activity.rangeEndText.getText()));

                System.out.println("xDalnoZa Start Date" + start);
                System.out.println("xDalnoZa End Date" + end);

                activity.dalnoZaLoader.fetchDalnoZa(start, end, activity.siteId, activity.protocolId, activity.inputRelayStatus);
                System.out.println("dalnoza month "+ start);
                return;
            }
        }
    }

}
