/*
 * Writes the date chosen in a picker into a text view. The shared Calendar takes the new year,
 * month and day and keeps its time of day. The result is then formatted in UTC as date, newline,
 * time, and the target loses its highlighted background.
 */
package dalnoza;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import in.belrelor.wesis_protect.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final TextView targetView;

    public DatePickerListener(Calendar calendar, TextView targetView) {
        this.calendar = calendar;
        this.targetView = targetView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month comes zero-based from DatePicker, which matches Calendar.MONTH, so no adjustment
        // is needed.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // A new formatter per call set to Etc/UTC, so the text shows the UTC day, which can differ
        // from the local day picked.
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy\n HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        TextView target = targetView;
        target.setBackgroundResource(R.drawable.btnbg);
        target.setText(sdf.format(calendar.getTime()));

        sdf.format(calendar.getTime());
    }
}
