/*
 * Static helpers shared by the screens. They keep one lazily made Volley RequestQueue, reached
 * through getInstance and the queue accessors. They parse and format battery energy, capacity,
 * current and LVD values, and turn epoch seconds into date text and back. They also give small
 * dialog and animation helpers. The parsers return sentinels (-1, 0 or the input) on bad text
 * instead of throwing, and addToRequestQueue works only after getInstance has bound the instance
 * field to the shared queue.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import dalnoza.DatePickerListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Display, date and request-queue helpers shared by the screens. The queue accessors all hand out
 * the one app-wide queue, made on first use.
 */
public class AppUtils {

    public static AppUtils instance;
    public static RequestQueue sharedQueue;
    public RequestQueue requestQueue;

    /**
     * Synchronized on the class, as createRequestQueue is, so the singleton and the queue are each
     * built once. Every call rebinds requestQueue to the shared queue, which Volley made with the
     * context of the first call.
     */
    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtils();
        }
        instance.requestQueue = getRequestQueue(context);
        return instance;
    }

    public final void addToRequestQueue(Request<?> request) {
        requestQueue.add(request);
    }

    public static synchronized RequestQueue createRequestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context);
        }
        return sharedQueue;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return createRequestQueue(context);
    }

    /**
     * Character.toChars gives two chars for a code point above U+FFFF and throws
     * IllegalArgumentException for an invalid one.
     */
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /** Hours left on battery: energy (A·s) / 3600 / current (A); -1 when a value is not a number. */
    public static float remainingHours(String energy, String current) {
        // Example: energy "36000" and current "2" give 36000 / 3600 / 2 = 5 hours. A zero current
        // throws nothing in float arithmetic, so it gives Infinity or NaN rather than -1.
        try {
            return Float.parseFloat(energy) / 3600.0f / Float.parseFloat(current);
        } catch (RuntimeException e) {
            return -1.0f;
        }
    }

    /** Hours to full charge: (capacity - energy) (A·s) / 3600 / current (A); -1 on bad text. */
    public static float remainingHoursToFull(String capacity, String energy, String current) {
        try {
            // Example: capacity "72000", energy "36000" and current "5" give 36000 / 3600 / 5 = 2
            // hours.
            return (Float.parseFloat(capacity) - Float.parseFloat(energy)) / 3600.0f / Float.parseFloat(current);
        } catch (RuntimeException e) {
            return -1.0f;
        }
    }

    /** Two decimals; also used for LVD volts and run hours, so no HH.MM form. */
    public static String formatHours(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Capacity in A·s to Ah, rounded to one decimal; text that is not a number gives 0. */
    public static double parseAmpHours(String capacity) {
        try {
            // Scaling by 10 before Math.round keeps one decimal: "10000" is 2.777 Ah, 27.77 rounds
            // to 28, and the result is 2.8.
            return Math.round(Double.parseDouble(capacity) / 3600.0 * 10.0) / 10.0;
        } catch (RuntimeException e) {
            return 0.0;
        }
    }

    /** Charge in percent (0..100) from energy and capacity, or -1 when it cannot be computed. */
    public static int batteryState(String energy, String capacity) {
        try {
            double cap = Double.parseDouble(capacity);
            // A zero or negative capacity would divide to Infinity or a negative share, so it is
            // reported as -1.
            if (cap <= 0) {
                return -1;
            }
            // Example: energy "1800" of capacity "3600" gives 50. An energy above capacity is
            // clamped to 100, and a negative one to 0.
            long percent = Math.round(Double.parseDouble(energy) / cap * 100.0);
            return (int) Math.max(0, Math.min(100, percent));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Writes "N%" (or "NA") and colours the state and hours texts: green, amber below 50, red below 20. */
    public static void applyBatteryState(int state, TextView stateText, TextView hoursText, View layout) {
        if (state < 0) {
            stateText.setText("NA");
            return;
        }
        stateText.setText(state + "%");
        // Each boundary belongs to the higher band: 50 is green, 49 and 20 are amber, and 19 is
        // red.
        int color = state >= 50 ? Color.parseColor("#2E7D32")
                : state >= 20 ? Color.parseColor("#F9A825") : Color.parseColor("#D32F2F");
        stateText.setTextColor(color);
        hoursText.setTextColor(color);
    }

    /** Endless fade between full and 20% alpha, 500 ms each way. */
    public static void startBlink(View view) {
        Animation blink = new AlphaAnimation(1.0f, 0.2f);
        blink.setDuration(500L);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public static void showAlert(int kind, Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessage(int kind, Activity activity, String message) {
        showAlert(kind, activity, message);
    }

    /** LVD values come in hundredths of a volt: "4650" shows as "46.50 V". Other text is kept. */
    public static String formatLvd(String value) {
        try {
            // Integer.parseInt rejects decimals, so "46.5" comes back unchanged. A null value
            // throws on trim and is returned as null.
            return String.format(Locale.US, "%.2f V", Integer.parseInt(value.trim()) / 100.0f);
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** Epoch seconds as "dd-MM-yyyy". */
    public static String formatDate(long epochSeconds) {
        // The default time zone of the device is used here, and the seconds are scaled to
        // milliseconds for Date.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(epochSeconds * 1000L));
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(Long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(epochSeconds * 1000L));
    }

    /** As above for text; never null, because callers log the result: "" for null or non-numbers. */
    public static String formatTimestamp(String epochSeconds) {
        try {
            return formatTimestamp(Long.valueOf(epochSeconds.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Reads back the DatePickerListener text ("dd/MM/yyyy\n HH:mm:ss", UTC) as epoch seconds; 0 otherwise. */
    public static long parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy\n HH:mm:ss", Locale.US);
        // Parsed in UTC rather than the device zone, so the same text always gives the same epoch
        // value. The newline and the space must match the pattern exactly.
        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        try {
            // Catching Exception covers both ParseException and the NullPointerException that a
            // null text raises.
            return format.parse(text).getTime() / 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Opens a date picker on today; the pick is written into target by DatePickerListener. */
    public static void showDatePicker(Activity activity, TextView target) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, as DatePickerDialog expects, so MONTH is passed
        // unchanged. The listener gets the same calendar.
        new DatePickerDialog(activity, new DatePickerListener(calendar, target),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
