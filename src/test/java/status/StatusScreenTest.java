/*
 * Opens MainActivity against the local server and checks what it paints and caches. The cases are
 * a protocol-7 site with the site-state card, a protocol-4 site with the LVD table and hours left,
 * the cached record shown with a notice when connections are refused, and fresh fetches on a pull
 * and after five minutes. Each test signs in first. Values cached by an online opening are read
 * back from IProtect.db through CACHED, whose %s is filled with a column name.
 */
package status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static status.Site.shown;
import static status.Site.text;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Backend;
import support.Ui;

/** One site's live status (MainActivity), opened as a list row or an alarm screen opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusScreenTest {
    /**
     * Only the column name is formatted in; the site id goes to Site.stored as a bound argument.
     */
    static final String CACHED = "select %s from iProtect where siteId = ?";

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
    }

    @Test
    public void siteCardSiteShowsTheBackendRecordAndCachesIt() throws Exception {
        MainActivity a = Site.openFromRow("S101", "Alpha Hill");
        // S101 is protocol 7 on mains: the site-state card, no LVD table; both banks present.
        assertEquals("Alpha Hill", text(a, R.id.site_name_text));
        assertEquals("S101", text(a, R.id.header_title));
        assertEquals("53.6V\uD83D\uDE0A", text(a, R.id.main_power_text));
        assertEquals("31.5\u2103", text(a, R.id.temperature_text));
        assertTrue(shown(a, R.id.site_status_card));
        assertEquals("Site ON Mains ", text(a, R.id.site_status_text));
        assertEquals("Mains Frequency - 50.0Hz", text(a, R.id.frequency_text));
        assertEquals("LVD Connected", text(a, R.id.lvd_status_text));
        assertFalse(shown(a, R.id.lvd_table));
        // Charge 330000 of 345600 A·s and 320000 of 342000; capacity 345600 A·s = 96 Ah.
        assertEquals("95%", text(a, R.id.battery1_state));
        assertEquals("94%", text(a, R.id.battery2_state));
        assertEquals("0.6 A", text(a, R.id.battery1_current));
        assertEquals("96.0AH", text(a, R.id.battery1_capacity));
        assertEquals("i-7.0", text(a, R.id.protocol_text));
        assertEquals("580 days", text(a, R.id.aging_text));
        // (?s) lets .* cross the newline between the label and the age.
        assertTrue(text(a, R.id.last_communicated).matches("(?s)Last Communicated : \n.*min\\(s\\).* ago"));
        // The row sent L1 only: L2 and L3 come from the record.
        assertEquals("Field Lead 9800000002", text(a, R.id.l2_contact));
        assertEquals("Duty Manager 9800000003", text(a, R.id.l3_contact));
        // Once the screen has shown the record, its values are in the iProtect table; the offline
        // test below relies on this.
        assertEquals("53.6", Site.stored(String.format(CACHED, "mainPower"), "S101"));
        assertEquals("Alpha Hill", Site.stored(String.format(CACHED, "siteName"), "S101"));
        assertEquals("9800000003", Site.stored(String.format(CACHED, "l3No"), "S101"));
    }

    @Test
    public void lvdSiteShowsTheLvdTableAndHoursLeftOnBattery() throws Exception {
        MainActivity a = Site.openFromRow("S102", "Bravo Ridge");
        // S102 is protocol 4, on battery: bank 1 discharges 380000 A·s at 12.8 A; LVDs in hundredths of a volt.
        assertTrue(shown(a, R.id.lvd_table));
        assertFalse(shown(a, R.id.site_status_card));
        assertEquals("46.50 V", text(a, R.id.lvd1_value));
        assertEquals("46.00 V", text(a, R.id.lvd2_value));
        // The third LVD has no value, and its view is hidden, unlike the two that are set.
        assertFalse(shown(a, R.id.lvd3_value));
        assertEquals("44.00 V", text(a, R.id.lvd_battery_value));
        // 380000 A·s / 12.8 A = 29687.5 s, which is 8.246 h and is shown as 8.25.
        assertEquals("8.25 hrs Remaining", text(a, R.id.battery1_hours));
        assertEquals("75%", text(a, R.id.battery1_state));
        assertFalse(shown(a, R.id.battery2_layout));
        assertEquals("i-4.0", text(a, R.id.protocol_text));
        assertEquals("4", Site.stored(String.format(CACHED, "protocolId"), "S102"));
    }

    @Test
    public void unreachableBackendShowsTheCacheWithANotice() throws Exception {
        // The site is opened online first so that the backend's S101 record is cached before
        // connections are cut.
        Site.openFromRow("S101", "Alpha Hill");
        try {
            Backend.offline(true);
            // An alarm screen's back opens the site with no extras at all.
            MainActivity a = Site.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            assertEquals("Alpha Hill", text(a, R.id.site_name_text));
            assertEquals("53.6V\uD83D\uDE0A", text(a, R.id.main_power_text));
            assertEquals("Ops Desk 9800000001", text(a, R.id.l1_contact));
            // The notice is found among all the shown texts rather than by id.
            assertTrue(Ui.texts(a.getWindow().getDecorView()).contains("Couldn't Connect"));
        } finally {
            Backend.offline(false);
        }
    }

    @Test
    public void pullAndTheFiveMinuteTimerFetchAgain() throws Exception {
        MainActivity pulled, timed;
        try {
            // Both screens open with connections refused and nothing cached in this test, so their
            // names stay empty.
            Backend.offline(true);
            pulled = Site.openFromRow("S102", "Bravo Ridge");
            timed = Site.openFromRow("S101", "Alpha Hill");
            assertEquals("", text(pulled, R.id.site_name_text));
            assertEquals("", text(timed, R.id.site_name_text));
        } finally {
            Backend.offline(false);
        }
        // Only the pulled screen fetches again; the other keeps its empty name, which shows that a
        // pull refreshes only its own screen.
        Site.pull(pulled.findViewById(R.id.main_refresh));
        Backend.await();
        assertEquals("Bravo Ridge", text(pulled, R.id.site_name_text));
        assertEquals("", text(timed, R.id.site_name_text));
        // idleFor advances the main looper's clock by five minutes and runs the timers that are
        // then due; await lets the resulting fetch land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Backend.await();
        assertEquals("Alpha Hill", text(timed, R.id.site_name_text));
    }
}
