/*
 * Checks the status screen's display rules in two ways: AppUtils' battery arithmetic and colouring
 * are called directly, and MainActivity is opened offline over records that cache() writes through
 * SiteCache. The second test stores a BTS threshold of 48 in the alarms table and cuts connections
 * with Backend.offline, so each opening or pull paints whatever cache() wrote last. Its finally
 * block restores direct connections so later tests reach the server again.
 */
package status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static status.Site.shown;
import static status.Site.text;

import android.graphics.Color;
import android.widget.TextView;

import alarms.AlarmSettings;
import app.handlers.VolleySingleton;
import data.SiteCache;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Backend;
import support.Ui;
import util.AppUtils;

/** The rules the status display rests on: battery hours and charge, the BTS threshold, the protocol branches. */
@RunWith(RobolectricTestRunner.class)
public class DisplayRulesTest {

    @Test
    public void batteryHoursAndChargeRulesTheScreenCannotShowCheaply() {
        // A record without the values ("NA", the parser's default) gives -1 hours, which keeps the old text.
        assertEquals(-1f, AppUtils.remainingHours("NA", "12.8"), 0f);
        assertEquals(-1f, AppUtils.remainingHoursToFull("NA", "330000", "2"), 0f);
        // Charge in percent is kept within 0..100 and is -1 (shown "NA") when it cannot be computed.
        assertEquals(100, AppUtils.batteryState("520000", "504000"));
        assertEquals(-1, AppUtils.batteryState("NA", "504000"));
        // A zero second value would divide by zero; the rule returns -1 instead of an error or an
        // infinite percentage.
        assertEquals(-1, AppUtils.batteryState("380000", "0"));
        // One TextView is passed as both the first and the third argument, so text and colour are
        // read from the same view.
        TextView state = new TextView(RuntimeEnvironment.getApplication()), hours = new TextView(RuntimeEnvironment.getApplication());
        AppUtils.applyBatteryState(19, state, hours, state);
        assertEquals("19%", state.getText().toString());
        // 19 and 20 sit on either side of a colour change, so the colour painted at 19 is kept to
        // compare with the one painted at 20.
        int red = state.getCurrentTextColor();
        AppUtils.applyBatteryState(20, state, hours, state);
        // At 20 the state's colour differs from the one at 19, and the hours view gets the same
        // colour as the state.
        assertTrue(red != state.getCurrentTextColor() && hours.getCurrentTextColor() == state.getCurrentTextColor());
        AppUtils.applyBatteryState(-1, state, hours, state);
        assertEquals("NA", state.getText().toString());
    }

    /** A cached record as SiteCache stores it: bank 1 of 345600 A·s holding 330000. */
    static void cache(int protocol, String flags, String mainPower, String current, String acVolts, String dgVolts) {
        // Writes a complete row through SiteCache.updateSite; only protocol, flags, main power,
        // current and the two voltages vary between calls, and the time argument is the current
        // time in seconds.
        new SiteCache(RuntimeEnvironment.getApplication(), 29).updateSite(11, protocol, "S101", "Alpha Hill", flags, "0",
                current, "0", acVolts, dgVolts, mainPower, "30.0", String.valueOf(System.currentTimeMillis() / 1000),
                "", "330000", "345600", "100", "NA", "NA", "NA", "NA", "NA", "NA", "1700000000", "10",
                "Ops Desk", "9800000001", "Field Lead", "9800000002", "", "na", "0", "0", "0", "0", "0", "NA", "498", "0");
    }

    @Test
    public void thresholdAndProtocolBranchesOnTheCachedRecord() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        VolleySingleton alarms = new VolleySingleton(RuntimeEnvironment.getApplication());
        // saveSite is called before updateSiteAlarms, which sets the site's threshold to 48; the
        // main-power colour is judged against that value.
        alarms.saveSite("S101");
        AlarmSettings settings = new AlarmSettings();
        settings.btsValue = 48;
        alarms.updateSiteAlarms("S101", settings);
        // Offline, every refresh paints the cache; so each record below is what the screen shows after a pull.
        cache(2, "0000000000000000", "48", "2", "0", "0");
        // The finally restores direct connections even when an assertion fails, because
        // ProxySelector.setDefault is JVM-wide and would leave later tests offline.
        try {
            Backend.offline(true);
            MainActivity a = Site.openFromRow("S101", "Alpha Hill");
            // Exactly at the threshold is not below it.
            assertEquals("48V\uD83D\uDE0A", text(a, R.id.main_power_text));
            assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.main_power_text)).getCurrentTextColor());
            // Protocols below 3 show bank 1 without its presence flag; it charges at 2 A.
            assertTrue(shown(a, R.id.battery1_layout));
            // (345600 − 330000) A·s / 2 A = 7800 s, which is 2.1667 hours and is shown as 2.17.
            assertEquals("2.17 hrs to full", text(a, R.id.battery1_hours));
            assertFalse(shown(a, R.id.battery2_layout));
            assertFalse(shown(a, R.id.l3_contact));
            // Protocols below 3 also get no second bank, no L3 contact and no site-state card.
            assertFalse(shown(a, R.id.site_status_card));

            // Protocol 5 at 47.5 V is below the threshold of 48. The pull refreshes, and because
            // connections are refused the refresh repaints from this newly written record.
            cache(5, "0000000000000010", "47.5", "0.5", "80", "0");
            Site.pull(a.findViewById(R.id.main_refresh));
            Backend.await();
            assertEquals(Color.RED, ((TextView) a.findViewById(R.id.main_power_text)).getCurrentTextColor());
            assertTrue(shown(a, R.id.site_status_card));
            assertEquals("Site ON Battery ", text(a, R.id.site_status_text));

            // Only the main power and the AC-voltage column change (80 before, 230 now), and the
            // state text turns from battery to DG.
            cache(5, "0000000000000010", "53.0", "0.5", "230", "0");
            Site.pull(a.findViewById(R.id.main_refresh));
            Backend.await();
            assertEquals("Site ON DG ", text(a, R.id.site_status_text));
            assertEquals("DG Frequency - 49.8Hz", text(a, R.id.frequency_text));
        } finally {
            Backend.offline(false);
        }
    }
}
