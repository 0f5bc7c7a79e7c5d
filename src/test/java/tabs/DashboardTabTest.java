/*
 * Opens Dashboard signed in, switches to its dashboard tab with a real tap, and checks the site
 * list the server returned. The checks cover six rows with index, id, name and timestamp, the
 * customer and alarm icons, the alarm-settings rows saved for the listed sites, and the search
 * filter. A row tap must start MainActivity with the site's contacts and store that site as the
 * logged-in one.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.handlers.VolleySingleton;
import in.belrelor.wesis_protect.Dashboard;
import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Backend;
import support.Ui;

/** The Dashboard tab: the user's sites with their status icons, the search filter, and a row tap to the site's status. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabTest {

    @Test
    public void listsEverySiteFiltersAndOpensTheTappedSite() throws Exception {
        Backend.start();
        Ui.session("0123456789", "demo1234", "Asha Verma", "S101");
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Two waits are needed: this one for the requests made when the activity opens, the next
        // for those the tab switch starts.
        Backend.await();
        Ui.tap(d.findViewById(R.id.navigation_dashboard));
        Backend.await();
        EditText search = d.findViewById(R.id.site_search);

        // The list's first child holds the rows, so its child count is the number of rows shown.
        ViewGroup rows = (ViewGroup) ((ViewGroup) d.findViewById(R.id.site_list)).getChildAt(0);
        assertEquals(6, rows.getChildCount());
        assertEquals("1", Ui.texts(rows.getChildAt(0)).get(0));
        assertEquals("S101", Ui.texts(rows.getChildAt(0)).get(1));
        assertEquals("Alpha Hill", Ui.texts(rows.getChildAt(0)).get(2));
        // The fourth text only has to be a date-time in this pattern, not a fixed value.
        assertTrue(Ui.texts(rows.getChildAt(0)).get(3).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Customer logo, and the alarm dot by precedence fire, theft, grid, else OK.
        assertEquals(R.mipmap.logo_code_3, icon(rows, 0, R.id.row_code_icon));
        assertEquals(R.drawable.dot_ok, icon(rows, 0, R.id.row_flags_icon));
        assertEquals(R.drawable.grid_alert, icon(rows, 1, R.id.row_flags_icon));
        assertEquals(R.drawable.fire_alert, icon(rows, 4, R.id.row_flags_icon));
        assertEquals(R.mipmap.logo_code_9, icon(rows, 5, R.id.row_code_icon));
        assertEquals(R.drawable.dot_alarm, icon(rows, 5, R.id.row_flags_icon));
        // Each listed site now has its alarm-settings row.
        VolleySingleton alarms = new VolleySingleton(d);
        for (String site : new String[]{"S101", "S106"}) {
            try (Cursor row = alarms.getSiteAlarms(site)) {
                assertEquals(1, row.getCount());
            }
        }

        // Typing filters by name or id, case-insensitively; clearing shows all again.
        search.setText("ECHO");
        // Matching is on name or id, ignoring case: "ECHO" finds one site, and "s10" matches every
        // id.
        assertEquals(1, rows.getChildCount());
        search.setText("s10");
        assertEquals(6, rows.getChildCount());
        search.setText("ridge");
        assertEquals(1, rows.getChildCount());
        assertEquals("S102", Ui.texts(rows.getChildAt(0)).get(1));
        search.setText("");
        assertEquals(6, rows.getChildCount());

        // A tap on a row of the filtered list opens that site's status with its contacts.
        search.setText("Echo");
        // Idling settles the filtered list. The empty loop then drains every start already
        // recorded, so the next one read comes from the tap.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(d).getNextStartedActivity() != null) ;
        Ui.tap(rows.getChildAt(0));
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Echo Field", open.getStringExtra("SITE_NAME"));
        assertEquals("Anil", open.getStringExtra("L2NAME"));
        assertEquals("9800000043", open.getStringExtra("L3NO"));
        // The tap also stores the opened site as loggedInSiteId.
        assertEquals("S105", d.getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE).getString("loggedInSiteId", null));
        // Lets the requests still in flight finish before the test ends.
        Backend.await();
    }

    static int icon(ViewGroup rows, int row, int id) {
        // getCreatedFromResId gives the resource id the shown drawable was loaded from, which is
        // compared with the expected one.
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
