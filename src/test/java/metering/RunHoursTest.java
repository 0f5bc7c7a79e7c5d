/*
 * Robolectric tests of the run-hours screen of S101, against a backend whose seed gives fixed
 * minutes per day, so the hours of each range are sums of whole days. Each test signs in, opens
 * the screen through the status card or with extras, and waits for answers. It then compares the
 * shown texts and the pie chart values. shown reads the hours, the period dates and the relay
 * state into one list.
 */
package metering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.belrelor.wesis_protect.DalnoZa.DalnoZaActivity;
import in.belrelor.wesis_protect.MainActivity;
import stubserver.StubServer;
import support.Backend;
import support.Ui;

/**
 * Run hours of S101 (protocol 7). The seed runs it 1200/0/240 minutes a day (mains, DG, battery) for the
 * last 10 days and 1080/120/240 from 40 to 10 days ago; each range is counted back from the moment of the request.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHoursTest {

    /** The site-state card of S101's status screen opens the screen; Day, Week and Month fetch 1, 7 and 31 days. */
    @Test
    public void rangeButtonsShowTheHoursOfTheLastDayWeekAndMonth() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        // Opened the way users open it: the status card starts the screen, and its intent, extras
        // included, builds it.
        MainActivity status = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await();
        status.findViewById(in.belrelor.wesis_protect.R.id.site_status_card).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DalnoZaActivity a = Robolectric.buildActivity(DalnoZaActivity.class, opened).setup().get();
        Backend.await();
        // One day of the last 10: 1200, 0 and 240 minutes are 20, 0 and 4 hours.
        assertEquals(List.of("20.00 hrs", "0.00 hrs", "4.00 hrs", day(-1), day(0), "OFF"), shown(a));
        assertArrayEquals(new float[] {20, 0, 4}, a.pieChart.values, 0.01f);

        a.weekButton.performClick();
        Backend.await();
        // Seven such days give 140, 0 and 28 hours.
        assertEquals(List.of("140.00 hrs", "0.00 hrs", "28.00 hrs", day(-7), day(0), "OFF"), shown(a));
        a.monthButton.performClick();
        Backend.await();
        // 31 days are 10 at 20/0/4 hours and 21 at 18/2/4 hours. They give 200 + 378 = 578, 0 + 42
        // = 42 and 40 + 84 = 124.
        assertEquals(List.of("578.00 hrs", "42.00 hrs", "124.00 hrs", day(-31), day(0), "OFF"), shown(a));
        a.dayButton.performClick();
        Backend.await();
        assertEquals(List.of("20.00 hrs", "0.00 hrs", "4.00 hrs", day(-1), day(0), "OFF"), shown(a));
    }

    /** Custom: two dates picked in the dialogs, then the Search card, fetch that range (20 to 12 days ago). */
    @Test
    public void customRangeFetchesThePickedDates() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DalnoZaActivity.class)
                .putExtra("SITE_ID", "S101").putExtra("INPUT_RELAY_STATUS", true).putExtra("PROTOCOL_ID", 7);
        DalnoZaActivity a = Robolectric.buildActivity(DalnoZaActivity.class, intent).setup().get();
        Backend.await();
        a.rangeButton.performClick();
        assertEquals(View.VISIBLE, a.rangePanel.getVisibility());
        pick(a.rangeStartCard, -20);
        pick(a.rangeEndCard, -12);
        a.rangeSearchCard.performClick();
        Backend.await();
        // Eight days from the older period at 18/2/4 hours give 144, 16 and 32.
        assertEquals(List.of("144.00 hrs", "16.00 hrs", "32.00 hrs", day(-20), day(-12), "ON"), shown(a));
        assertArrayEquals(new float[] {144, 16, 32}, a.pieChart.values, 0.01f);
    }

    /** A password with characters that a URL reserves fetches the hours as any other does. */
    @Test
    public void oddPasswordFetchesTheHours() throws Exception {
        StubServer odd = Backend.oddPassword();
        try {
            Ui.session("0123456789", Backend.ODD_PASSWORD, "Asha Verma", "S101");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DalnoZaActivity.class)
                    .putExtra("SITE_ID", "S101").putExtra("INPUT_RELAY_STATUS", false).putExtra("PROTOCOL_ID", 7);
            DalnoZaActivity a = Robolectric.buildActivity(DalnoZaActivity.class, intent).setup().get();
            Backend.await();
            assertEquals(List.of("20.00 hrs", "0.00 hrs", "4.00 hrs", day(-1), day(0), "OFF"), shown(a));
        } finally {
            // Runs even when an assertion fails, so the odd-password server is always stopped.
            Backend.offline(false);
            odd.stop();
        }
    }

    /** Taps a date card and sets the day `days` from today in the dialog it opens. */
    static void pick(View card, int days) {
        card.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar months are zero-based, as updateDate expects. Idling the looper then delivers
        // the callback of the OK tap.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The same day form as the screen's period texts, in the default zone.
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /** Mains, DG and battery hours, start and end date, and the input relay (shown for protocol 7 only). */
    static List<String> shown(DalnoZaActivity a) {
        return List.of(a.mainsHoursText.getText().toString(), a.dgHoursText.getText().toString(), a.batteryHoursText.getText().toString(),
                a.periodStartText.getText().toString(), a.periodEndText.getText().toString(),
                a.relayPanel.isShown() ? a.relayStatusText.getText().toString() : "hidden");
    }
}
