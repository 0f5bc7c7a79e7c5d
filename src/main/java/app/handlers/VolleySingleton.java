/*
 * A shared helper with four roles chosen by constructor, each role using only its own fields.
 * getInstance keeps one process-wide object whose requestQueue callers fill and reuse. The Context
 * constructor opens the database through MeteringDbHelper and serves the alarms table: saveSite
 * makes a default row, updateSiteAlarms and updateAlarmStatus change rows, and getSiteAlarms reads
 * them. The (kind, owner) constructor makes a Volley listener that casts owner by kind, and the
 * Bundle constructor reads typed values from a push message's extras. A method called on an object
 * built for another role finds its fields null.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;

import java.util.ArrayList;

import alarms.AlarmSettings;

import app.alarm.report.ReadingAdapter;
import app.metering.MeteringDbHelper;
import app.metering.SiteRecord;

import in.belrelor.wesis_protect.LiveReport.OutageActivity;
import in.belrelor.wesis_protect.Logs.LogsActivity;

import util.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One name, four unrelated jobs, told apart by the constructor used:
 * getInstance() is the holder of the shared request queue; (Context) is the access to the alarms
 * table of IProtect.db; (kind, owner) is a response/error listener (26 Logs list, 25 Outage
 * error); (Bundle) reads the notification part of a push message.
 */
public final class VolleySingleton implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static VolleySingleton instance;
    /** The context of the last getInstance call. */
    public static Context context;
    /** Starts null; callers fill it from the shared queue factory. */
    public RequestQueue requestQueue;

    /** The writable IProtect.db; DashboardResponseHandler closes it after a page of saveSite calls. */
    public SQLiteDatabase database;

    public final int kind;
    public final Object owner;
    public final Bundle bundle;

    /**
     * Called only by getInstance; kind -1 matches no listener case.
     */
    private VolleySingleton() {
        this(-1, null, null);
    }

    public VolleySingleton(Context context) {
        this(-1, context, null);
        // Opened once per object and kept open, so each VolleySingleton(Context) holds its own
        // database handle.
        database = new MeteringDbHelper(context, 1).getWritableDatabase();
    }

    public VolleySingleton(int kind, Object owner) {
        this(kind, owner, null);
    }

    public VolleySingleton(Bundle bundle) {
        this(-1, null, bundle);
    }

    /**
     * Every constructor ends here, so the fields a role does not use stay null, and kind is -1
     * outside the listener role.
     */
    private VolleySingleton(int kind, Object owner, Bundle bundle) {
        this.kind = kind;
        this.owner = owner;
        this.bundle = bundle;
    }

    // ---- 1. queue holder

    public static synchronized VolleySingleton getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            // Created under the class lock, so concurrent first calls still produce a single
            // instance.
            instance = new VolleySingleton();
        }
        return instance;
    }

    // ---- 2. alarms table (one row per site, created only by saveSite)

    /** Never null: an unknown or null site gives an empty cursor. */
    public final Cursor getSiteAlarms(String siteId) {
        // The id is bound as a ? parameter, so quotes in it cannot change the query; the caller
        // must close the returned cursor.
        return database.rawQuery("SELECT * FROM alarms WHERE alarmsSiteId = ?",
                new String[]{String.valueOf(siteId)});
    }

    /** Remembers which alarm screens are open for the site (1) or re-armed (0). */
    public final void updateAlarmStatus(String siteId, int theft, int bts, int fire) {
        ContentValues values = new ContentValues();
        values.put("alarmsTheftStatus", theft);
        values.put("alarmsBtsStatus", bts);
        values.put("alarmsFireStatus", fire);
        // Only changes an existing row. With no row for the site, nothing is written and no row is
        // created, unlike in updateSiteAlarms.
        database.update("alarms", values, "alarmsSiteId = ?", new String[]{String.valueOf(siteId)});
    }

    /** Stores the notification switches and the BTS threshold of the site's row, creating the row if need be. */
    public final void updateSiteAlarms(String siteId, AlarmSettings settings) {
        ContentValues values = new ContentValues();
        values.put("alarmsNotification", settings.notification);
        values.put("alarmsDoor", settings.door);
        values.put("alarmsSiren", settings.siren);
        values.put("alarmsPir", settings.pir);
        values.put("alarmsFire", settings.fire);
        values.put("alarmsTheft", settings.theft);
        values.put("alarmsBts", settings.bts);
        values.put("alarmsBtsValue", settings.btsValue);
        // update returns the number of rows it changed, so 0 means the site has no row.
        if (database.update("alarms", values, "alarmsSiteId = ?", new String[]{String.valueOf(siteId)}) == 0) {
            // A site opened before the Dashboard tab listed it has no row yet: these settings make it.
            values.put("alarmsSiteId", siteId);
            // The insert carries every setting plus the id, so the new row holds these values
            // rather than the table defaults.
            database.insert("alarms", null, values);
        }
    }

    /** Adds the site's row with the table defaults unless it exists, so stored settings survive. */
    public final void saveSite(String siteId) {
        Cursor cursor = getSiteAlarms(siteId);
        // Only the count is needed, so the cursor is closed before the insert.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (!exists) {
            ContentValues values = new ContentValues();
            // Only the id is supplied, so every other column takes its table default, which
            // AlarmSettings mirrors.
            values.put("alarmsSiteId", siteId);
            database.insert("alarms", null, values);
        }
    }

    // ---- 3. listener

    @Override
    public final void onResponse(JSONObject response) {
        switch (kind) {
            // Kind 26 builds a fresh adapter on each response, so the list shows only this
            // response's rows.
            case 26: {
                // The site's readings, newest first, in the five-column summary row:
                // time, mains volts, temperature, flags, row number.
                LogsActivity activity = (LogsActivity) owner;
                ArrayList<SiteRecord> items = new ArrayList<>();
                try {
                    // A JSONException stops the loop, but the rows parsed before it are still
                    // shown.
                    JSONArray data = response.getJSONObject("response").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject record = data.getJSONObject(i);
                        // Example: mainPower 230 and temperature 31 give "230 V" and "31℃". A
                        // missing key gives "NA V" or "NA℃", a missing serverTimestamp passes
                        // "null" to formatTimestamp, and row numbers start at 1.
                        items.add(new SiteRecord(AppUtils.formatTimestamp(record.optString("serverTimestamp", "null")),
                                record.optString("mainPower", "NA") + " V", record.optString("temperature", "NA") + "\u2103",
                                record.optString("iProtectFlags", ""), i + 1));
                    }
                } catch (JSONException e) {
                    Log.e(activity.TAG, "Bad logs response", e);
                }
                // mContentView must be the RecyclerView; its layout manager is replaced on every
                // response.
                RecyclerView list = (RecyclerView) activity.mContentView;
                list.setLayoutManager(new LinearLayoutManager(activity));
                ReadingAdapter adapter = new ReadingAdapter(1);
                adapter.items = items;
                list.setAdapter(adapter);
                // Runs after a parse error too, so the loading view always goes away.
                activity.showLoading(false);
                return;
            }
            default:
                Log.d("VolleySingleton", String.valueOf(response));
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 25: {
                // Kind 25 is handled only on error; a successful response with kind 25 just falls
                // to the default log in onResponse.
                OutageActivity activity = (OutageActivity) owner;
                Log.e("OutageActivity", String.valueOf(error));
                // The spinner is stopped before the notice appears, so the screen is usable while
                // it shows.
                activity.swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(activity.swipeRefreshLayout, "Couldn't Connect", Snackbar.LENGTH_LONG).show();
                return;
            }
            default:
                Log.e("VolleySingleton", String.valueOf(error));
        }
    }

    // ---- 4. notification part of a push message (read for every payload; the values are unused)

    /** True when the bundle carries a notification: gcm.n.e = "1" or any gcm.n. key. */
    public static boolean isNotification(Bundle bundle) {
        // String.valueOf turns a missing key into "null", so only a value that prints as 1 counts,
        // whether it was stored as text or as a number.
        if ("1".equals(String.valueOf(bundle.get("gcm.n.e")))) {
            return true;
        }
        // Otherwise, any key with the gcm.n. prefix marks a notification, whatever its value.
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return true;
            }
        }
        return false;
    }

    public final String getString(String key) {
        // An object built without a Bundle returns null for every key.
        Object value = bundle == null ? null : bundle.get(key);
        // Non-string extras are turned into text, so numbers and booleans read like strings.
        return value == null ? null : String.valueOf(value);
    }

    public final String getLocalizationResource(String key) {
        // Example: the key gcm.n.body reads gcm.n.body_loc_key.
        return getString(key + "_loc_key");
    }

    public final Object[] getLocalizationArgs(String key) {
        // Null when the _loc_args value is missing or is not a JSON array.
        JSONArray array = getJsonArray(key + "_loc_args");
        if (array == null) {
            return null;
        }
        Object[] args = new Object[array.length()];
        for (int i = 0; i < args.length; i++) {
            // opt keeps each element as it was parsed, so numbers stay numbers.
            args[i] = array.opt(i);
        }
        return args;
    }

    public final Integer getInteger(String key) {
        try {
            // A missing key makes Integer.valueOf(null) throw NumberFormatException, as
            // non-numeric text does; both cases return null.
            return Integer.valueOf(getString(key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final boolean getBoolean(String key) {
        String value = getString(key);
        // Example: "1" and "true" in any letter case give true, while "0", "yes" or a missing key
        // give false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /** [colour, on ms, off ms] from gcm.n.light_settings, or null. */
    public final int[] getLightSettings() {
        JSONArray array = getJsonArray("gcm.n.light_settings");
        try {
            // A null array, a bad colour string, a too-short array or a non-numeric entry all
            // throw, and each gives null.
            return new int[]{Color.parseColor(array.getString(0)), array.getInt(1), array.getInt(2)};
        } catch (Exception e) {
            return null;
        }
    }

    public final Long getEventTime() {
        try {
            // Follows the same rule as getInteger, but parses a long, so values above
            // Integer.MAX_VALUE still fit.
            return Long.valueOf(getString("gcm.n.event_time"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final long[] getVibrateTimings() {
        JSONArray array = getJsonArray("gcm.n.vibrate_timings");
        if (array == null) {
            return null;
        }
        long[] timings = new long[array.length()];
        for (int i = 0; i < timings.length; i++) {
            // optLong gives 0 for any entry that is not a number.
            timings[i] = array.optLong(i);
        }
        return timings;
    }

    private JSONArray getJsonArray(String key) {
        String text = getString(key);
        try {
            // Any parse failure returns null, so every caller treats bad JSON the same as a
            // missing key.
            return text == null ? null : new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }
}
