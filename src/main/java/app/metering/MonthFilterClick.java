package app.metering;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;

import java.util.Calendar;

/**
 * The month comes from siteSpinner's selected position and the site id from periodSpinner's
 * selected item. The year is always the current calendar year.
 */
public final class MonthFilterClick implements View.OnClickListener {
    public final PowerSupplyMetering activity;
    public final Spinner siteSpinner;
    public final ArrayAdapter siteAdapter;
    public final String startDate,endDate;

    public MonthFilterClick(PowerSupplyMetering A, Spinner sp, ArrayAdapter ad, String s,
     String e) {
        this.activity=A;this.siteSpinner=sp;this.siteAdapter=ad;
        this.startDate=s;this.endDate=e;
    }
    @Override
    public void onClick(View data) {
        PowerSupplyMetering A=activity;
        A.loading=true;
        A.yearFilter = Calendar.getInstance().get(Calendar.YEAR);
        // The position is used directly as the month, so the first entry gives 0. With nothing
        // selected the position is -1.
        A.monthFilter = siteSpinner.getSelectedItemPosition();
        Log.d("month", String.valueOf(A.monthFilter));
        // toString throws NullPointerException if periodSpinner has no selected item.
        String siteId = A.periodSpinner.getSelectedItem().toString();
        Log.d("siteId", siteId);
        // The list is emptied and shown empty before the background load fills it again.
        A.meterList.clear();
        A.adapter.notifyDataSetChanged();
        A.executor.execute(new MonthlyDataTask(A,siteId, A.yearFilter, A.monthFilter,
         startDate,endDate));
    }
}
