package app.metering;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.Calendar;

/**
 * The month comes from monthSpinner's selected position and the site id from siteSpinner's
 * selected item. The year is always the current calendar year.
 */
public final class MonthFilterClick implements View.OnClickListener {
    public final PowerSupplyMetering activity;
    public final Spinner monthSpinner;
    public final ArrayAdapter monthAdapter;
    public final String username,password;

    public MonthFilterClick(PowerSupplyMetering activity, Spinner monthSpinner, ArrayAdapter monthAdapter, String username,
     String password) {
        this.activity=activity;this.monthSpinner=monthSpinner;this.monthAdapter=monthAdapter;
        this.username=username;this.password=password;
    }
    @Override
    public void onClick(View view) {
        activity.loading=true;
        activity.yearFilter = Calendar.getInstance().get(Calendar.YEAR);
        // The position is used directly as the month, so the first entry gives 0. With nothing
        // selected the position is -1.
        activity.monthFilter = monthSpinner.getSelectedItemPosition();
        Log.d("month", String.valueOf(activity.monthFilter));
        // toString throws NullPointerException if siteSpinner has no selected item.
        String siteId = activity.siteSpinner.getSelectedItem().toString();
        Log.d("siteId", siteId);
        // The list is emptied and shown empty before the background load fills it again.
        activity.meterList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.executor.execute(new MonthlyDataTask(activity,siteId, activity.yearFilter, activity.monthFilter,
         username,password));
    }
}
