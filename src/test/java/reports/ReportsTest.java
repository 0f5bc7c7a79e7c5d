/*
 * Checks the Dashboard's Home tab and the report screens its tiles open, using the Backend
 * helper's seed data and the Ui helper for sessions, texts and taps. Every test starts the backend
 * and signs in first, then waits for the backend to drain. Screens are built with Robolectric and
 * passed through settle, which waits for backend answers, for the screen's own executor when it
 * has one, and for posted main-thread work, before any rows are read. Several tests skip the
 * network and call a screen's response listener directly with hand-made JSON, each to pin down one
 * filtering or parsing rule. Rows are compared as sorted seed site names, so row order matters
 * only where a test reads the rows itself.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alarm.report.AlarmRecord;
import app.alarm.report.UnhealthyBatteryListener;
import app.alarm.report.BatteryResponseHandler;
import app.alarm.report.DetailViewHolder;
import app.alarm.report.DgAlarmListener;
import app.alarm.report.DoorAlarmListener;
import app.alarm.report.FireAlarmListener;
import app.alarm.report.HealthyBatteryListener;
import app.alarm.report.MainsResponseListener;
import app.alarm.report.MotionAlarmListener;
import app.alarm.report.ReportAdapter;
import app.alarm.report.SiteAdapter;
import app.alarm.report.SiteItem;
import app.alarm.report.SiteViewHolder;
import app.alarm.report.TemperatureResponseHandler;
import app.alarm.report.TheftAlarmListener;
import app.metering.DetailRowHolder;
import app.metering.MeterReading;
import util.AppUtils;

import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import in.belrelor.wesis_protect.LiveReport.*;
import in.belrelor.wesis_protect.ui.home.HomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import support.Backend;
import support.Ui;
import org.json.JSONObject;

/** The Home tab and its eleven report screens for the seed user 0123456789, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    // The seed's sites of that user, their names and second contacts
    static final List<String> IDS = Arrays.asList("S101", "S102", "S103", "S104", "S105", "S106");
    /**
     * NAMES and L2 line up with IDS by index; names and the row-tap checks map an id to its name
     * or contact through IDS.indexOf.
     */
    static final List<String> NAMES = Arrays.asList("Alpha Hill", "Bravo Ridge", "Cedar Point", "Delta Yard", "Echo Field", "Foxtrot Base");
    static final List<String> L2 = Arrays.asList("Field Lead 9800000002", "Ravi 9800000012", "Kiran 9800000022", "Farah 9800000032",
        "Anil 9800000042", "Sunil 9800000052");

    /** Tile, the screen it opens, the seed's sites on it, and whether the screen has search (S) and row taps that send the
     *  site's contacts (T) or only the site (t). */
    static final Object[][] TILES = {
        {R.id.battery_card, batteryActivity.class, "S102", "ST"},
        {R.id.dg_card, dgActivity.class, "S106", "ST"},
        {R.id.mains_card, mainsActivity.class, "S101 S103 S104", "ST"},
        {R.id.door_card, doorActivity.class, "S101", "ST"},
        {R.id.fire_card, fireActivity.class, "S105", "ST"},
        {R.id.motion_card, motionActivity.class, "S103", "ST"},
        {R.id.theft_card, theftAlarmActivity.class, "S106", "ST"},
        // S104 is at exactly 90 % on both banks, so it is on neither battery list.
        {R.id.healthy_card, healthyBatteryActivity.class, "S101 S103 S105", "S"},
        {R.id.unhealthy_card, unhealthyBatteryActivity.class, "S102 S103 S106", ""},
        // Only S103 reads above 40 °C in the last 24 h.
        {R.id.temperature_card, TemperatureDetailActivity.class, "S103", "St"},
        // S102 and S106 report a grid failure.
        {R.id.outage_card, OutageActivity.class, "S102 S106", "St"},
    };

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
    }

    @After
    public void drain() throws Exception {
        // Waiting for outstanding answers keeps a late response from one test out of the next
        // test's screens.
        Backend.await();
    }

    @Test
    public void homeTabShowsNameAndCountersAndKeepsThemForTheNextVisit() throws Exception {
        // The first user's counters in the order the tab lists them; contains is used so that
        // texts around them, such as the tab bar, do not matter.
        String counters = "Asha Verma, Logout, Total sites: , 6, Communicating: , 6, On Battery, 1, On DG, 1, On Mains, 3, Outage, 2, "
            + "Door Alarm, 1, Fire Alarm, 1, Motion Alarm, 1, Theft Alarm, 1, Healthy Battery, 3, Unhealthy Battery, 3, Temperature, 1";
        String others = "Nikhil Rao, Logout, Total sites: , 4, Communicating: , 4, On Battery, 1, On DG, 1, On Mains, 1, Outage, 1, "
            + "Door Alarm, 1, Fire Alarm, 0, Motion Alarm, 1, Theft Alarm, 1, Healthy Battery, 3, Unhealthy Battery, 3, Temperature, 1";
        String shown = homeTab();
        assertTrue(shown, shown.contains(counters));
        // The next user's own counters, not the stored ones of the user before, however late the stored row comes.
        Ui.session("9876543210", "field5678", "Nikhil Rao", "S201");
        shown = homeTab();
        assertTrue(shown, shown.contains(others));
        // The next visit shows the stored counters, even when the backend refuses the request or is out of reach.
        Ui.session("9876543210", "wrong", "Nikhil Rao", "S201");
        shown = homeTab();
        assertTrue(shown, shown.contains(others));
        // offline is reset in finally, so a failing build does not leave the backend unreachable
        // for later tests.
        Backend.offline(true);
        try {
            shown = homeTab();
        } finally {
            Backend.offline(false);
        }
        assertTrue(shown, shown.contains(others));
    }

    @Test
    public void eachTileOpensItsScreenWhichShowsRefreshesSearchesAndOpensTheSeedSites() throws Exception {
        // The Dashboard is built once and its tiles are clicked in turn; Backend.await lets its
        // first requests finish before the loop starts.
        Activity home = Robolectric.buildActivity(Dashboard.class).setup().get();
        Backend.await();
        for (Object[] tile : TILES) {
            // Every assertion message starts with the screen's name, so a failure names the tile.
            String screen = ((Class<?>) tile[1]).getSimpleName();
            home.findViewById((Integer) tile[0]).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screen, ((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            // The tile sends fromHome true; open passes the same extra for screens built directly.
            assertTrue(screen, opened.getBooleanExtra("fromHome", false));

            Activity a = Robolectric.buildActivity(((Class<?>) tile[1]).asSubclass(Activity.class), opened).setup().get();
            settle(a);
            // The third column's ids are compared as sorted names, so row order does not matter.
            List<String> ids = Arrays.asList(((String) tile[2]).split(" "));
            assertEquals(screen, names(ids), shownSites(a));

            SwipeRefreshLayout pull = find(a.getWindow().getDecorView(), SwipeRefreshLayout.class);
            // A pull reloads the list; afterwards the spinner must be off and the list unchanged.
            pull.startRefresh();
            settle(a);
            assertFalse(screen, pull.isRefreshing());
            assertEquals(screen + " after a pull", names(ids), shownSites(a));

            // The last id of the tile is the one searched and tapped: searching for it in lower
            // case must narrow the list to that one site, which then sits in the first row.
            String last = ids.get(ids.size() - 1);
            if (((String) tile[3]).contains("S")) {
                find(a.getWindow().getDecorView(), EditText.class).setText(last.toLowerCase());
                settle(a);
                assertEquals(screen + " searched by id", names(Collections.singletonList(last)), shownSites(a));
            }
            // Upper-casing the flags lets both T and t tap a row; only T also checks the second
            // contact, sent as L2NAME and L2NO.
            if (((String) tile[3]).toUpperCase().contains("T")) {
                Ui.tap(rows(a).get(0));
                // The click is posted, so the looper has to run before the started intent exists.
                shadowOf(Looper.getMainLooper()).idle(); // a view's click is posted
                Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertNotNull(screen + " row tap", site);
                assertEquals(screen, MainActivity.class.getName(), site.getComponent().getClassName());
                assertEquals(screen, NAMES.get(IDS.indexOf(last)), site.getStringExtra("SITE_NAME"));
                // A row tap also stores the tapped site as loggedInSiteId.
                assertEquals(screen, last, prefs().getString("loggedInSiteId", null));
                if (((String) tile[3]).contains("T")) {
                    assertEquals(screen, L2.get(IDS.indexOf(last)), site.getStringExtra("L2NAME") + " " + site.getStringExtra("L2NO"));
                }
            }
            // Each screen is finished before the next tile is tried; the Dashboard stays open.
            a.finish();
        }
    }

    @Test
    public void searchMatchesNamesInAnyCaseAndTheTappedRowOpensItsSiteWithContacts() throws Exception {
        // For this user the mains screen lists S101, S103 and S104.
        Activity a = open(mainsActivity.class);
        EditText search = find(a.getWindow().getDecorView(), EditText.class);
        // There is no settle between setText and the row check, so the filter takes effect at
        // once; "ALPHA" matches Alpha Hill even though the case differs.
        search.setText("ALPHA");
        assertEquals(Arrays.asList("Alpha Hill"), shownSites(a));
        // Clearing the text brings back the full list.
        search.setText("");
        assertEquals(names(Arrays.asList("S101", "S103", "S104")), shownSites(a));
        // Mixed case and part of the second word still match Delta Yard.
        search.setText("dElTa y");
        settle(a);
        Ui.tap(rows(a).get(0));
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("S104", prefs().getString("loggedInSiteId", null));
        // The intent carries the site name and three levels of contact names and numbers, checked
        // here as one joined string.
        assertEquals("Delta Yard Ops Desk 9800000001 Farah 9800000032 Vikram 9800000033", site.getStringExtra("SITE_NAME") + " "
            + site.getStringExtra("L1NAME") + " " + site.getStringExtra("L1NO") + " " + site.getStringExtra("L2NAME") + " "
            + site.getStringExtra("L2NO") + " " + site.getStringExtra("L3NAME") + " " + site.getStringExtra("L3NO"));
        // MainActivity built from that intent shows both the site id and its name.
        Activity status = Robolectric.buildActivity(MainActivity.class, site).setup().get();
        settle(status);
        List<String> texts = Ui.texts(status.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("S104") && texts.contains("Delta Yard"));
        status.finish();
    }

    /** Healthy means a bank above 90 %, unhealthy a bank below it: 89 % is unhealthy, 90 % neither, 91 % healthy. */
    @Test
    public void batteryHealthRuleAt90Percent() throws Exception {
        // Timestamps are epoch seconds set to now, so no row is dropped as too old.
        long now = System.currentTimeMillis() / 1000;
        // Each site has two identical banks; the three capacities put the sites at 89, 90 and 91 %
        // under the rule above, so only Cedar Point is above 90 and only Alpha Hill below it.
        String json = "{'response':{'responseStatus':0,'data':["
            + "{'siteId':'S101','siteName':'Alpha Hill','serverTimestamp':" + now + ",'batteryAH':100,'batteryCapacity':320400,'batteryAH1':100,'batteryCapacity1':320400},"
            + "{'siteId':'S102','siteName':'Bravo Ridge','serverTimestamp':" + now + ",'batteryAH':100,'batteryCapacity':324000,'batteryAH1':100,'batteryCapacity1':324000},"
            + "{'siteId':'S103','siteName':'Cedar Point','serverTimestamp':" + now + ",'batteryAH':100,'batteryCapacity':327600,'batteryAH1':100,'batteryCapacity1':327600}]}}";
        healthyBatteryActivity healthy = open(healthyBatteryActivity.class);
        // The listener is called directly with this answer, and its rows replace the seed list the
        // screen loaded on open.
        new HealthyBatteryListener(healthy).onResponse(new JSONObject(json));
        settle(healthy);
        assertEquals(Arrays.asList("Cedar Point"), shownSites(healthy));
        unhealthyBatteryActivity unhealthy = open(unhealthyBatteryActivity.class);
        new UnhealthyBatteryListener(unhealthy).onResponse(new JSONObject(json));
        settle(unhealthy);
        assertEquals(Arrays.asList("Alpha Hill"), shownSites(unhealthy));
    }

    /** Kept: above 40 °C and reported within 24 h, hottest first. */
    @Test
    public void temperatureRuleAbove40InTheLastDay() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Row template: site id, site name, serverTimestamp in seconds and the temperature as a
        // raw JSON number, with the same flags on every row.
        String row = "{'siteId':'%s','siteName':'%s','serverTimestamp':%d,'temperature':%s,'iProtectFlags':'0000000000000011'}";
        // Worked cases: S101 at 40.0 is not above 40; S102 at 40.5, one minute old, is kept; S103
        // at 45.0 but 25 h old is dropped; S104 at 45.0 and 23 h old is kept.
        String json = "{'response':{'responseStatus':0,'data':[" + String.join(",",
            String.format(row, "S101", "Alpha Hill", now - 60, "40.0"), String.format(row, "S102", "Bravo Ridge", now - 60, "40.5"),
            String.format(row, "S103", "Cedar Point", now - 25 * 3600, "45.0"), String.format(row, "S104", "Delta Yard", now - 23 * 3600, "45.0")) + "]}}";
        TemperatureDetailActivity a = open(TemperatureDetailActivity.class);
        new TemperatureResponseHandler(a).onResponse(new JSONObject(json));
        settle(a);
        List<List<String>> shown = new ArrayList<>();
        for (View r : rows(a)) shown.add(Ui.texts(r));
        // Hottest first: Delta Yard at 45.0 comes before Bravo Ridge at 40.5, and each row shows
        // the name and a formatted temperature line.
        assertEquals("[[Delta Yard, Temperature: 45.0°C], [Bravo Ridge, Temperature: 40.5°C]]", shown.toString());
    }

    /** A stored password with characters that a URL reserves reaches the backend whole from every report screen. */
    @Test
    public void everyScreenSendsAPasswordWithReservedCharactersWhole() throws Exception {
        // The server oddPassword returns is stopped, and offline reset, in finally, whatever the
        // loop does.
        StubServer odd = Backend.oddPassword();
        try {
            // The session stores Backend.ODD_PASSWORD; a screen lists its tile's seed sites only
            // when its request reached the backend with that password whole.
            Ui.session("0123456789", Backend.ODD_PASSWORD, "Asha Verma", "S101");
            for (Object[] tile : TILES) {
                Activity a = open(((Class<?>) tile[1]).asSubclass(Activity.class));
                assertEquals(a.getClass().getSimpleName(), names(Arrays.asList(((String) tile[2]).split(" "))), shownSites(a));
                a.finish();
            }
        } finally {
            Backend.offline(false);
            odd.stop();
        }
    }

    /** An entry without its site or a whole-number time ends the answer: the entries before it are shown, not the
     *  rows of the answer before. */
    @Test
    public void anAnswerCutShortByABadEntryShowsTheEntriesBeforeIt() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // The second alarm entry has no siteId, so only Delta Yard comes before the cut.
        String alarms = "{'response':{'responseStatus':0,'data':[{'siteId':'S104','siteName':'Delta Yard','dateGenerated':'" + now
            + "','serverTimestamp':" + now + ",'temperature':45.0,'iProtectFlags':'0'},{'siteName':'Bravo Ridge','dateGenerated':'" + now + "'}]}}";
        // Under the 90 % rule, S102 is at 91 % and S104 at 89 %; S106's serverTimestamp 'x' is not
        // a whole number, so the list ends there.
        String banks = "{'response':{'responseStatus':0,'data':["
            + "{'siteId':'S102','siteName':'Bravo Ridge','serverTimestamp':" + now + ",'batteryAH':100,'batteryCapacity':327600,'batteryAH1':100,'batteryCapacity1':327600},"
            + "{'siteId':'S104','siteName':'Delta Yard','serverTimestamp':" + now + ",'batteryAH':100,'batteryCapacity':320400,'batteryAH1':100,'batteryCapacity1':320400},"
            + "{'siteId':'S106','siteName':'Foxtrot Base','serverTimestamp':'x'}]}}";
        dgActivity dg = open(dgActivity.class);
        new DgAlarmListener(dg).onResponse(new JSONObject(alarms));
        doorActivity door = open(doorActivity.class);
        new DoorAlarmListener(door).onResponse(new JSONObject(alarms));
        fireActivity fire = open(fireActivity.class);
        new FireAlarmListener(fire).onResponse(new JSONObject(alarms));
        motionActivity motion = open(motionActivity.class);
        new MotionAlarmListener(motion).onResponse(new JSONObject(alarms));
        batteryActivity battery = open(batteryActivity.class);
        // The battery and temperature handlers read the same alarms answer as the four alarm
        // listeners.
        new BatteryResponseHandler(battery).onResponse(new JSONObject(alarms));
        TemperatureDetailActivity temperature = open(TemperatureDetailActivity.class);
        new TemperatureResponseHandler(temperature).onResponse(new JSONObject(alarms));
        // Every screen must show only Delta Yard and none of the seed sites it loaded on open, so
        // the cut answer replaced the earlier rows.
        for (Activity a : Arrays.<Activity>asList(dg, door, fire, motion, battery, temperature)) {
            settle(a);
            assertEquals(a.getClass().getSimpleName(), Arrays.asList("Delta Yard"), shownSites(a));
        }
        healthyBatteryActivity healthy = open(healthyBatteryActivity.class);
        new HealthyBatteryListener(healthy).onResponse(new JSONObject(banks));
        settle(healthy);
        // Bravo Ridge at 91 % is healthy; Delta Yard at 89 % is unhealthy.
        assertEquals(Arrays.asList("Bravo Ridge"), shownSites(healthy));
        unhealthyBatteryActivity unhealthy = open(unhealthyBatteryActivity.class);
        new UnhealthyBatteryListener(unhealthy).onResponse(new JSONObject(banks));
        settle(unhealthy);
        assertEquals(Arrays.asList("Delta Yard"), shownSites(unhealthy));
    }

    /** A screen that the user has left takes its list's late answer without a crash. */
    @Test
    public void aScreenLeftBeforeItsListArrivesTakesTheLateAnswer() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One row carries every field the listeners below read: alarm time, temperature and both
        // banks.
        String row = "{'response':{'responseStatus':0,'data':[{'siteId':'S104','siteName':'Delta Yard','dateGenerated':'" + now
            + "','serverTimestamp':" + now + ",'temperature':45.0,'iProtectFlags':'0',"
            + "'batteryAH':100,'batteryCapacity':320400,'batteryAH1':100,'batteryCapacity1':327600}]}}";
        List<Activity> left = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(mainsActivity.class, healthyBatteryActivity.class,
                unhealthyBatteryActivity.class, TemperatureDetailActivity.class, theftAlarmActivity.class)) {
            // Each screen is opened as from Home, settled, then paused, stopped and destroyed
            // before its answer arrives.
            ActivityController<? extends Activity> c =
                Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fromHome", true)).setup();
            settle(c.get());
            left.add(c.pause().stop().destroy().get());
        }
        // The listeners receive destroyed screens; the test passes if none of them throws, and
        // Backend.await lets any request they start complete.
        new MainsResponseListener((mainsActivity) left.get(0)).onResponse(new JSONObject(row));
        new HealthyBatteryListener((healthyBatteryActivity) left.get(1)).onResponse(new JSONObject(row));
        new UnhealthyBatteryListener((unhealthyBatteryActivity) left.get(2)).onResponse(new JSONObject(row));
        new TemperatureResponseHandler((TemperatureDetailActivity) left.get(3)).onResponse(new JSONObject(row));
        new TheftAlarmListener((theftAlarmActivity) left.get(4)).onResponse(new JSONObject(row));
        Backend.await();
    }

    /** Rows of each adapter mode; a row bound again to an item with no time, or an unreadable one, shows no time. */
    @Test
    public void rowsOfEveryAdapterModeAndARowBoundAgainShowsNoEarlierTime() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(c);
        // The last constructor argument picks the adapter mode: 2 makes DetailRowHolder rows that
        // show the name in secondText, and 1 makes DetailViewHolder rows with siteNameText;
        // viewType 0 is passed both times, so the mode alone picks the holder.
        ReportAdapter meters = new ReportAdapter(c, new ArrayList<>(Arrays.asList(new MeterReading("S101", "Alpha Hill", 41.0))), 2);
        DetailRowHolder meter = (DetailRowHolder) meters.onCreateViewHolder(parent, 0);
        meters.onBindViewHolder(meter, 0);
        assertEquals("Alpha Hill", meter.secondText.getText().toString());

        ReportAdapter banks = new ReportAdapter(c, new ArrayList<>(Arrays.asList(new AlarmRecord(1, "S101", "Alpha Hill", "", "95", "95"))), 1);
        DetailViewHolder bank = (DetailViewHolder) banks.onCreateViewHolder(parent, 0);
        banks.onBindViewHolder(bank, 0);
        assertEquals("Alpha Hill", bank.siteNameText.getText().toString());

        List<SiteItem> sites = new ArrayList<>();
        // Four timestamps are tried; only the first is expected to show a time, formatted by
        // AppUtils.formatTimestamp, and the rest show an empty text.
        for (String time : new String[] {"1700000000", "null", "19800", ""}) {
            SiteItem site = new SiteItem();
            site.siteId = "S101";
            site.siteName = "Alpha Hill";
            site.timestamp = time;
            sites.add(site);
        }
        SiteAdapter adapter = new SiteAdapter(c, sites);
        SiteViewHolder row = (SiteViewHolder) adapter.onCreateViewHolder(parent, 0);
        // One holder is reused: it is bound to item 0 first, which shows a time, then to item p,
        // so an item without a readable time has to clear the earlier text instead of keeping it.
        for (int p = 0; p < sites.size(); p++) {
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, p);
            assertEquals(sites.get(p).timestamp, p == 0 ? AppUtils.formatTimestamp("1700000000") : "", row.timestampView.getText().toString());
        }
    }

    // ---- helpers ----

    /** The texts of the Dashboard's first tab, once its stored and its fetched counters have been shown. */
    static String homeTab() throws Exception {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The Home tab's fragment is looked up by its nav host's id; settling its executor means
        // both the stored and the fetched counters have been applied.
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().shown.get(R.id.nav_host_fragment_activity_dashboard);
        settle(fragment.executor);
        return Ui.texts(home.getWindow().getDecorView()).toString();
    }

    /** A report screen as its Home tile opens it, with the backend's list loaded. */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        // Opens the screen with fromHome true, as a tile click does, and settles it before
        // returning.
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fromHome", true)).setup().get();
        settle(a);
        return a;
    }

    static android.content.SharedPreferences prefs() {
        // The app's preference file, which holds the login and the chosen site.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE);
    }

    /** Delivers every answer, lets the screen's background work finish and shows its result. */
    static void settle(Object screen) throws Exception {
        // Backend answers come first, so any work they hand to the screen's executor is already
        // queued when the executor is waited on.
        Backend.await();
        // The executor is either passed directly, as homeTab does with the fragment's, or read
        // from a public field named executor.
        ExecutorService executor = screen instanceof ExecutorService ? (ExecutorService) screen : null;
        if (executor == null) {
            try {
                // getField sees only public fields, inherited ones included.
                executor = (ExecutorService) screen.getClass().getField("executor").get(screen);
            } catch (NoSuchFieldException none) {
                // this screen does all its work on the main thread
            }
        }
        // The empty task completes once the executor reaches it, after the work queued ahead of
        // it.
        if (executor != null) executor.submit(() -> { }).get();
        // Running the main looper 100 ms ahead applies posted UI updates and delayed posts due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String counters(HomeFragment f) {
        View[] v = {f.totalCountText, f.outageCountText, f.mainsCountText, f.dgCountText, f.batteryCountText, f.healthyCountText,
            f.unhealthyCountText, f.commCountText, f.motionCountText, f.doorCountText, f.fireCountText, f.theftCountText,
            f.temperatureCountText};
        List<String> out = new ArrayList<>();
        for (View t : v) out.addAll(Ui.texts(t));
        return out.toString();
    }

    static List<String> names(List<String> ids) {
        List<String> out = new ArrayList<>();
        // Maps ids to names and sorts them, to compare with shownSites; an id missing from IDS
        // gives indexOf -1, and get then throws.
        for (String id : ids) out.add(NAMES.get(IDS.indexOf(id)));
        Collections.sort(out);
        return out;
    }

    static List<View> rows(Activity a) {
        RecyclerView rv = find(a.getWindow().getDecorView(), RecyclerView.class);
        List<View> out = new ArrayList<>();
        // Reads the children of the first RecyclerView found, through its list.
        for (int i = 0; i < rv.list.getChildCount(); i++) out.add(rv.list.getChildAt(i));
        return out;
    }

    /** The seed site names shown, one per row, sorted. */
    static List<String> shownSites(Activity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a)) {
            List<String> texts = Ui.texts(row);
            // A seed name counts only if it matches one of the row's texts exactly, so ids, labels
            // and names outside the seed are ignored.
            for (String name : NAMES) if (texts.contains(name)) out.add(name);
        }
        Collections.sort(out);
        return out;
    }

    static <T> T find(View v, Class<T> type) {
        // Depth-first, root first, children in order; the first view of the type wins, and null is
        // returned when there is none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
