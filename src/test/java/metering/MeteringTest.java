/*
 * Robolectric tests of the three metering screens and of a Dashboard row adapter, run against a
 * test backend. Each test signs in before any screen opens. It opens screens through open, which
 * waits for every pending answer, and reads results from the texts of list views and from the
 * screens' SQLite tables. PowerSupplyMetering does its database work on an executor, so its tests
 * call settle, which alternates between waiting on the backend and on that executor until both are
 * idle. Row helpers regroup the flat text lists into one entry per row before comparing.
 */
package metering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.metering.MeteringDbHelper;
import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.Metering.AlarmActivity;
import in.belrelor.wesis_protect.Metering.PowerSupplyMetering;
import in.belrelor.wesis_protect.Metering.siteMetering;
import in.belrelor.wesis_protect.R;
import support.Backend;
import support.Ui;

/**
 * The three metering screens, each opened as the Notifications tab opens it (no extras) with Asha's
 * session, against the seed (sites S101..S106).
 */
@RunWith(RobolectricTestRunner.class)
public class MeteringTest {

    /**
     * Runs before each test, so every screen finds a running backend and a stored session, since
     * open passes no extras.
     */
    @Before
    public void signIn() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
    }

    /** PowerSupplyMetering keeps its database helper in a static, which would outlive this test's app. */
    @After
    public void forgetDatabase() {
        // Runs after each test, so the next test builds a helper on its own application.
        MeteringDbHelper.instance = null;
    }

    static <T extends Activity> T open(Class<T> screen) throws Exception {
        // setup drives the activity through create, start and resume. Backend.await then lets the
        // requests made on start be answered before any assertion.
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        Backend.await();
        return a;
    }

    static List<String> texts(Activity a, int id) {
        return Ui.texts(a.findViewById(id));
    }

    /** The screen it goes back to: the Notifications tab of Dashboard. */
    static void backToNotifications() {
        // getNextStartedActivity removes the intent it returns, so each call checks the screen
        // started after the previous check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("navigateToNotification", false));
    }

    static int rows(Activity a, String table) {
        // Try-with-resources closes the cursor and the helper even when the query fails. The table
        // name is spliced into the SQL, so only the fixed names used here belong there.
        try (MeteringDbHelper db = new MeteringDbHelper(a, 0);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    /** Alarm counts of the last 24 h per site (BTS = load on battery, door, motion), kept in metering.db. */
    @Test
    public void alarmCountsOfTheLastDay() throws Exception {
        AlarmActivity a = open(AlarmActivity.class);
        // Flat texts, five per row: the site id, the site name, then the BTS, door and motion
        // counts. Six sites make 30 texts.
        List<String> rows = List.of("S101", "Alpha Hill", "0", "2", "0", "S102", "Bravo Ridge", "1", "0", "0",
                "S103", "Cedar Point", "0", "0", "1", "S104", "Delta Yard", "1", "0", "0",
                "S105", "Echo Field", "0", "0", "0", "S106", "Foxtrot Base", "0", "0", "0");
        assertEquals(rows, texts(a, R.id.rvAlarm));
        assertEquals(6, rows(a, "metering_alarms"));
        assertFalse(a.refreshLayout.isRefreshing());

        // A pull fetches again: the rows and the table both stay at six, so refreshing replaces
        // the stored counts rather than adding to them.
        a.refreshLayout.startRefresh();
        Backend.await();
        assertEquals(rows, texts(a, R.id.rvAlarm));
        assertEquals(6, rows(a, "metering_alarms"));
        a.onBackPressed();
        backToNotifications();
    }

    /** Mains, DG and battery hours of the last 24 h per site, kept in metering.db. */
    @Test
    public void siteHoursOfTheLastDay() throws Exception {
        siteMetering a = open(siteMetering.class);
        List<String> expected = List.of("S101 20.00 00.00 04.00", "S102 12.00 03.00 08.00", "S103 22.00 00.00 02.00",
                "S104 24.00 00.00 00.00", "S105 16.00 04.00 04.00", "S106 10.00 10.00 04.00");
        assertEquals(expected, siteRows(a));
        // The date texts are in the default zone, as they are parsed here. The range must span
        // exactly 24 hours and end within a minute of now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long end = format.parse(texts(a, R.id.tvEndDate).get(0)).getTime();
        assertEquals(24 * 3600 * 1000L, end - format.parse(texts(a, R.id.tvStartDate).get(0)).getTime());
        assertTrue(Math.abs(System.currentTimeMillis() - end) < 60000);
        assertEquals(View.GONE, a.progressBar.getVisibility());

        // After a pull the list is unchanged, and oneday_metering still holds one row per site.
        a.refreshLayout.startRefresh();
        Backend.await();
        assertEquals(expected, siteRows(a));
        assertEquals(6, rows(a, "oneday_metering"));
        a.findViewById(R.id.back).performClick();
        backToNotifications();

        // A user with 103 sites gets a page of 50, and the next page each time the list is dragged to its end.
        StringBuilder seed = new StringBuilder("user id=5550000053; password=pages053; name=Page User; regNo=1; siteId=P001\n");
        for (int i = 1; i <= 103; i++) {
            seed.append(String.format("site siteId=P%03d; user=5550000053; siteName=Pole %d; protocolId=7; iProtectId=%d%n", i, i, i));
        }
        java.nio.file.Path file = java.nio.file.Files.createTempFile("seed", ".txt");
        java.nio.file.Files.writeString(file, seed);
        stubserver.StubServer paged = stubserver.StubServer.start(0, file.toString());
        Backend.via(paged.port());
        // From here requests go to the paged server. The finally block stops that server even when
        // an assertion fails.
        try {
            Ui.session("5550000053", "pages053", "Page User", "P001");
            a = open(siteMetering.class);
            assertEquals(50, siteRows(a).size());
            androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rvMetering);
            dragToEnd(a, list);
            // One drag to the end asks for the second page of 50.
            assertEquals(100, siteRows(a).size());
            // Scrolled to its end again with no drag (as a fling that goes on does): that one drag asked for its page.
            list.scrollTo(0, list.list.getHeight());
            Backend.await();
            assertEquals(100, siteRows(a).size());
            assertEquals(2, a.pageNumber);
            // Back to the top so the next drags have room. The third page brings the last 3 sites,
            // and P103, which sorts last, has no hours in the seed.
            list.scrollTo(0, 0);
            dragToEnd(a, list);
            List<String> all = siteRows(a);
            assertEquals(103, all.size());
            assertEquals("P103 00.00 00.00 00.00", all.get(102));
        } finally {
            Backend.offline(false);
            paged.stop();
        }
    }

    /** Drags until the list is at its end and asks for a page (a page that comes during a drag would lengthen it),
     *  then waits for that page. */
    static void dragToEnd(siteMetering a, View list) throws Exception {
        int page = a.pageNumber;
        // Stops once the list cannot scroll further down, once pageNumber changes (a page was
        // asked for), or after 100 drags as a bound.
        for (int drags = 0; drags < 100 && list.canScrollVertically(1) && a.pageNumber == page; drags++) {
            drag(list);
        }
        Backend.await();
    }

    /** A finger's drag up over the list, from near its bottom to near its top. */
    static void drag(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 5 px above the list's bottom, and five moves 100 ms apart each go up a fifth of
        // (y - 10). With a height of 1000, y is 995 and the moves reach 798, 601, 404, 207 and 10.
        float x = list.getWidth() / 2f, y = list.getHeight() - 5;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100 * step, android.view.MotionEvent.ACTION_MOVE, x, y - step * (y - 10) / 5, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        // Idling the main looper runs the scroll and any page request the drag set off.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Each row is "mains, DG, battery, site, number"; sorted by site, as the answers come in any order. */
    static List<String> siteRows(siteMetering a) {
        List<String> t = texts(a, R.id.rvMetering), out = new ArrayList<>();
        // The condition i + 4 < size skips a trailing incomplete group. Each entry puts the site
        // (index 3) before the mains, DG and battery hours.
        for (int i = 0; i + 4 < t.size(); i += 5) {
            out.add(t.get(i + 3) + " " + t.get(i) + " " + t.get(i + 1) + " " + t.get(i + 2));
        }
        // sort(null) uses natural String order, which puts the zero-padded site ids in order.
        out.sort(null);
        return out;
    }

    /**
     * The site picker holds the user's sites; each day of this month so far is a row of S101 (the first site). The
     * pickers and Search then fetch a chosen month: S104 runs on mains all day, so this month shows every minute since
     * the 1st at 00:00 as mains hours.
     */
    @Test
    public void powerSupplyHoursByMonth() throws Exception {
        PowerSupplyMetering a = open(PowerSupplyMetering.class);
        settle(a);
        // The picker holds six sites, and the first, S101, is selected by default.
        assertEquals(6, a.siteSpinner.getCount());
        assertEquals("S101", a.siteSpinner.getSelectedItem());
        Calendar now = Calendar.getInstance();
        eachDayOnceInOrder(a, now);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // Fetched again by a pull, each day is stored once: this month searched then lists the stored days as before.
        a.refreshLayout.startRefresh();
        settle(a);
        // The stored days are read off the UI thread; the list the adapter shows changes only on the UI thread.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) a.executor;
        a.siteSpinner.setSelection(0);
        ((android.widget.Spinner) a.findViewById(R.id.etMonth)).setSelection(now.get(Calendar.MONTH));
        a.findViewById(R.id.btPsSearch).performClick();
        while (pool.getCompletedTaskCount() < pool.getTaskCount()) Thread.sleep(5);
        assertEquals(0, a.meterList.size());
        settle(a);
        eachDayOnceInOrder(a, now);
        // There is one stored row per day so far, so the pull stored no day twice.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), rows(a, "monthly_metering"));

        Calendar first = Calendar.getInstance();
        // Local midnight of the 1st. The values before and after bracket the minutes elapsed since
        // then around the request, and the shown mains hours must fall between them.
        first.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1, 0, 0, 0);
        long before = (System.currentTimeMillis() - first.getTimeInMillis()) / 60000;
        // Index 3 in the site picker is S104, and the month is the current one.
        search(a, 3, now.get(Calendar.MONTH));
        long after = (System.currentTimeMillis() - first.getTimeInMillis()) / 60000;
        String month = String.format("%1$tY-%1$tm", now);
        assertEquals(1, monthRows(a).size());
        String[] row = monthRows(a).get(0);
        assertEquals(List.of("S104", month + "-01 00:00:00", String.format("%s-%02d 23:59:59", month,
                now.getActualMaximum(Calendar.DAY_OF_MONTH)), "00.00", "00.00"), List.of(row[0], row[1], row[2], row[4], row[5]));
        // Hours of two or more digits, then minutes from 00 to 59.
        assertTrue(row[3], row[3].matches("\\d{2,}\\.[0-5]\\d"));
        // Turns HH.MM back into minutes: "51.05" is 51 × 60 + 5 = 3065.
        long shown = Long.parseLong(row[3].split("\\.")[0]) * 60 + Long.parseLong(row[3].split("\\.")[1]);
        assertTrue(row[3], shown >= before && shown <= after);

        a.findViewById(R.id.notification).performClick();
        backToNotifications();
    }

    /**
     * A chosen month runs from its 1st at 00:00:00 to its last day at 23:59:59: January (month 0) is a month like any
     * other, February has its own length, each month has its own stored rows, and a pull then fetches every day of it.
     */
    @Test
    public void chosenMonthRange() throws Exception {
        PowerSupplyMetering a = open(PowerSupplyMetering.class);
        settle(a);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // YearMonth gives February's length for the current year, 28 or 29.
        int february = java.time.YearMonth.of(year, 2).lengthOfMonth();
        // Site index 1 (S102) and month 0 (January) give one row covering the whole month.
        search(a, 1, 0);
        assertEquals(List.of(year + "-01-01 00:00:00 " + year + "-01-31 23:59:59"), ranges(a, "S102"));
        // After a pull the list holds one row per January day, all for S101, the last running from
        // 00:00:00 to 23:59:59 of the 31st.
        a.refreshLayout.startRefresh();
        settle(a);
        List<String> january = ranges(a, "S101");
        assertEquals(31, january.size());
        assertEquals(year + "-01-31 00:00:00 " + year + "-01-31 23:59:59", january.get(30));

        // The same for February, whose last day comes from its computed length.
        search(a, 1, 1);
        assertEquals(List.of(year + "-02-01 00:00:00 " + year + "-02-" + february + " 23:59:59"), ranges(a, "S102"));
        a.refreshLayout.startRefresh();
        settle(a);
        List<String> days = ranges(a, "S101");
        assertEquals(february, days.size());
        assertEquals(year + "-02-01 00:00:00 " + year + "-02-01 23:59:59", days.get(0));
    }

    /** A password with characters that a URL reserves (&, space, +, #) signs in every request of the three screens. */
    @Test
    public void passwordWithReservedCharacters() throws Exception {
        stubserver.StubServer odd = Backend.oddPassword();
        try {
            Ui.session("0123456789", Backend.ODD_PASSWORD, "Asha Verma", "S101");
            List<String> alarms = texts(open(AlarmActivity.class), R.id.rvAlarm);
            // Six sites of five texts each.
            assertEquals(alarms.toString(), 30, alarms.size());
            assertEquals("S106 10.00 10.00 04.00", siteRows(open(siteMetering.class)).get(5));
            PowerSupplyMetering p = open(PowerSupplyMetering.class);
            settle(p);
            eachDayOnceInOrder(p, Calendar.getInstance());
            // Site index 3 (S104) and month 0.
            search(p, 3, 0);
            assertEquals("S104", monthRows(p).get(0)[0]);
        } finally {
            Backend.offline(false);
            odd.stop();
        }
    }

    /** A Dashboard site row bound again, for an alarm without a flags mask, shows no flags icon of the one before. */
    @Test
    public void reboundSiteRowShowsItsOwnFlags() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ArrayList<app.dashboard.DashboardSite> sites = new ArrayList<>();
        // Two otherwise equal sites, one with a mask and one with the text "null". Both bind to
        // the same holder in turn.
        for (String mask : new String[] {"0010100", "null"}) {
            app.dashboard.DashboardSite site = new app.dashboard.DashboardSite();
            site.siteId = "S101";
            site.siteName = "Alpha Hill";
            site.timestamp = "1700000000";
            site.alarmMask = mask;
            site.customerId = "3";
            sites.add(site);
        }
        app.metering.MeteringListAdapter adapter = new app.metering.MeteringListAdapter(app, sites);
        alarms.AlarmRowHolder row = (alarms.AlarmRowHolder) adapter.onCreateViewHolder(new androidx.recyclerview.widget.RecyclerView(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertTrue(row.flagsIcon.getDrawable() != null);
        // Rebinding must clear the icon that the first bind set.
        adapter.onBindViewHolder(row, 1);
        assertEquals(null, row.flagsIcon.getDrawable());
    }

    /** Hours as HH.MM: the minutes are rounded first, so they never reach 60. */
    @Test
    public void hoursAreShownAsHoursAndMinutes() {
        siteMetering none = null;
        // 1.999 h is 119.94 min, which rounds to 120 and shows as 02.00, not 01.60. 125.25 h shows
        // as 125.15, since hours are not capped at two digits.
        String[][] cases = {{"1.5", "01.30"}, {"1.999", "02.00"}, {"3.9833333", "03.59"}, {"0.0166667", "00.01"},
                {"0.0", "00.00"}, {"125.25", "125.15"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], PowerSupplyMetering.formatHours(c[0]));
            // Both screens' formatters must give the same text for every case.
            assertEquals(c[0], c[1], siteMetering.formatHours(none, c[0]));
        }
    }

    static void eachDayOnceInOrder(PowerSupplyMetering a, Calendar now) {
        List<String[]> rows = monthRows(a);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), rows.size());
        for (int d = 1; d <= rows.size(); d++) {
            // %2$02d pads the day. Row d must be S101, from 00:00:00 to 23:59:59 of day d of this
            // month.
            String day = String.format("%1$tY-%1$tm-%2$02d", now, d);
            assertEquals(List.of("S101", day + " 00:00:00", day + " 23:59:59"), List.of(rows.get(d - 1)).subList(0, 3));
        }
    }

    /** Chooses a site and a month in the pickers and taps Search. */
    static void search(PowerSupplyMetering a, int site, int month) throws Exception {
        a.siteSpinner.setSelection(site);
        ((android.widget.Spinner) a.findViewById(R.id.etMonth)).setSelection(month);
        a.findViewById(R.id.btPsSearch).performClick();
        settle(a);
    }

    /** Waits for the screen's database tasks and for every answer they ask for. */
    static void settle(PowerSupplyMetering a) throws Exception {
        // A database task may ask for answers, and an answer may queue more tasks, so the loop
        // repeats until the executor has finished everything it was given. The last await catches
        // requests made by the final task.
        java.util.concurrent.ThreadPoolExecutor e = (java.util.concurrent.ThreadPoolExecutor) a.executor;
        do {
            Backend.await();
        } while (e.getCompletedTaskCount() < e.getTaskCount());
        Backend.await();
    }

    /** Each row shown: site, start, end, mains, DG and battery hours. */
    static List<String[]> monthRows(PowerSupplyMetering a) {
        List<String> t = texts(a, R.id.rvPSFilters);
        List<String[]> out = new ArrayList<>();
        // Nine texts per row; indexes 0, 1, 2, 4, 6 and 8 are kept, with the date labels stripped.
        for (int i = 0; i + 8 < t.size(); i += 9) {
            out.add(new String[] {t.get(i), t.get(i + 1).replace("Start Date: ", ""), t.get(i + 2).replace("End Date: ", ""),
                    t.get(i + 4), t.get(i + 6), t.get(i + 8)});
        }
        return out;
    }

    /** "start end" of each row, all of which must be the site's. */
    static List<String> ranges(PowerSupplyMetering a, String site) {
        List<String> out = new ArrayList<>();
        for (String[] r : monthRows(a)) {
            assertEquals(site, r[0]);
            out.add(r[1] + " " + r[2]);
        }
        return out;
    }
}
