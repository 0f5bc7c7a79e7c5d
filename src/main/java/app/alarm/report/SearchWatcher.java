/*
 * Filters a screen's list as the user types, with kind choosing the screen and target holding it.
 * Only onTextChanged acts. For kinds 0 to 9 it casts target to one report activity and copies the
 * entries whose site name or site id contains the typed text, ignoring case, into a new list. That
 * list goes to the activity's adapter. Any other kind treats target as DashboardFragment and
 * refills its displaySites from siteList. The full source list is only read, never changed, so
 * deleting characters widens the results again.
 */
package app.alarm.report;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import app.dashboard.DashboardSite;
import app.metering.MeterReading;
import in.belrelor.wesis_protect.LiveReport.OutageActivity;
import in.belrelor.wesis_protect.LiveReport.TemperatureDetailActivity;
import in.belrelor.wesis_protect.LiveReport.batteryActivity;
import in.belrelor.wesis_protect.LiveReport.dgActivity;
import in.belrelor.wesis_protect.LiveReport.doorActivity;
import in.belrelor.wesis_protect.LiveReport.fireActivity;
import in.belrelor.wesis_protect.LiveReport.healthyBatteryActivity;
import in.belrelor.wesis_protect.LiveReport.mainsActivity;
import in.belrelor.wesis_protect.LiveReport.motionActivity;
import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;
import in.belrelor.wesis_protect.ui.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchWatcher implements TextWatcher {

    /**
     * Selects the screen in onTextChanged: 0 OutageActivity, 1 TemperatureDetailActivity, 2
     * batteryActivity, 3 dgActivity, 4 doorActivity, 5 fireActivity, 6 healthyBatteryActivity, 7
     * mainsActivity, 8 motionActivity, 9 theftAlarmActivity, and any other value
     * DashboardFragment.
     */
    public final int kind;
    /**
     * Must be an instance of the class that kind selects, or the casts in onTextChanged throw
     * ClassCastException.
     */
    public final Object target;

    public SearchWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void afterTextChangedOutage(Editable editable) {}

    private void afterTextChangedTemperature(Editable editable) {}

    private void afterTextChangedBattery(Editable editable) {}

    private void afterTextChangedDg(Editable editable) {}

    private void afterTextChangedDoor(Editable editable) {}

    private void afterTextChangedFire(Editable editable) {}

    private void afterTextChangedHealthyBattery(Editable editable) {}

    private void afterTextChangedMains(Editable editable) {}

    private void afterTextChangedMotion(Editable editable) {}

    private void afterTextChangedTheftAlarm(Editable editable) {}

    private void afterTextChangedDashboard(Editable editable) {}

    private void beforeTextChangedOutage(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedTemperature(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedBattery(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedDg(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedDoor(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedFire(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedHealthyBattery(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedMains(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedMotion(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedTheftAlarm(int start, int count, int after, CharSequence text) {}

    private void beforeTextChangedDashboard(int start, int count, int after, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {}
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.kind) {}
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every change to the text and scans the whole source list each time, so the cost
        // grows with the list size.
        switch (this.kind) {
            case 0: {
                // Both sides are lowercased, so the query Ab matches a site named LAB-3 or a site
                // id such as x-ab-1.
                String query = text.toString();
                OutageActivity activity = (OutageActivity) this.target;
                // A new list for each keystroke, holding the same objects as the source list
                // rather than copies.
                ArrayList list = new ArrayList<>();
                // Reads the activity's list field as an ArrayList of SiteItem.
                for (SiteItem item : (ArrayList<SiteItem>) activity.list) {
                    // A match on either field keeps the entry, and entries keep the order of the
                    // source list.
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                SiteAdapter adapter = activity.adapter;
                // The adapter's items are replaced rather than changed in place, so activity.list
                // keeps every site for the next keystroke.
                adapter.items = list;
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                String query = text.toString();
                // Same matching as kind 0, over MeterReading entries.
                TemperatureDetailActivity activity = (TemperatureDetailActivity) this.target;
                ArrayList list = new ArrayList<>();
                // Each pass builds a fresh list, so earlier filter results are dropped.
                for (MeterReading reading : (ArrayList<MeterReading>) activity.list) {
                    if (reading.siteName.toLowerCase().contains(query.toLowerCase())
                            || reading.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(reading);
                    }
                }
                // ReadingAdapter exposes items directly, so the filtered list is assigned and the
                // whole view is refreshed.
                ReadingAdapter adapter = activity.adapter;
                adapter.items = list;
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                String query = text.toString();
                // Kinds 2 and 3 read the activity's list field of AlarmItem entries.
                batteryActivity activity = (batteryActivity) this.target;
                ArrayList list = new ArrayList<>();
                // The cast to ArrayList<AlarmItem> is unchecked, so a list of another element type
                // fails only inside the loop.
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.list) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                // The alarm adapter's setItems receives the filtered list, and the activity's list
                // is left untouched.
                activity.adapter.setItems(list);
                return;
            }
            case 3: {
                String query = text.toString();
                dgActivity activity = (dgActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.list) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            case 4: {
                String query = text.toString();
                // Kinds 4, 5, 7, 8 and 9 read alarmItems instead of list, with the same matching.
                doorActivity activity = (doorActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.alarmItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            case 5: {
                String query = text.toString();
                fireActivity activity = (fireActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.alarmItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            case 6: {
                String query = text.toString();
                healthyBatteryActivity activity = (healthyBatteryActivity) this.target;
                ArrayList list = new ArrayList<>();
                // This screen's entries are AlarmRecord objects held in siteItems.
                for (app.alarm.report.AlarmRecord item : activity.siteItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                // This kind assigns items directly and then calls notifyDataSetChanged(), as kinds
                // 0 and 1 do, instead of using setItems.
                activity.adapter.items = list;
                // notifyDataSetChanged redraws every row, since no change to a single item is
                // reported.
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 7: {
                String query = text.toString();
                mainsActivity activity = (mainsActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.alarmItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            case 8: {
                String query = text.toString();
                motionActivity activity = (motionActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.alarmItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            case 9: {
                String query = text.toString();
                // theftAlarmActivity likewise filters alarmItems and passes the result to
                // setItems.
                theftAlarmActivity activity = (theftAlarmActivity) this.target;
                ArrayList list = new ArrayList<>();
                for (AlarmItem item : (ArrayList<AlarmItem>) activity.alarmItems) {
                    if (item.siteName.toLowerCase().contains(query.toLowerCase())
                            || item.siteId.toLowerCase().contains(query.toLowerCase())) {
                        list.add(item);
                    }
                }
                activity.adapter.setItems(list);
                return;
            }
            // Dashboard search filters only once fragment.allSitesLoaded is true. When it is false, a
            // toast is shown and displaySites keeps its current contents.
            default:
                DashboardFragment fragment = (DashboardFragment) this.target;
                if (!fragment.allSitesLoaded) {
                    Toast.makeText(fragment.activity, "Loading all sites... please wait", Toast.LENGTH_SHORT).show();
                } else {
                    // displaySites is emptied and refilled in place while siteList stays the full
                    // set, and siteAdapter is then told the data changed.
                    fragment.displaySites.clear();
                    if (TextUtils.isEmpty(text)) {
                        // An empty field restores every site in the order of siteList.
                        fragment.displaySites.addAll(fragment.siteList);
                    } else {
                        // The query is lowercased once here, unlike kinds 0 to 9, which lowercase
                        // it for every entry.
                        String query = text.toString().toLowerCase();
                        // Walks siteList with an explicit iterator and casts each element to
                        // DashboardSite.
                        Iterator iterator = fragment.siteList.iterator();
                        while (iterator.hasNext()) {
                            DashboardSite record = (DashboardSite) iterator.next();
                            if (record.siteName.toLowerCase().contains(query) || record.siteId.toLowerCase().contains(query)) {
                                fragment.displaySites.add(record);
                            }
                        }
                    }
                    // Runs for both the empty case and the filtered case, after displaySites is
                    // complete.
                    fragment.siteAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
