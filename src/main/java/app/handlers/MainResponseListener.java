/*
 * Volley callbacks for MainActivity's site-status refresh. On success the refresh spinner stops.
 * The first site record in response.data is copied into the activity's remote* fields and written
 * to siteCache. The server versionCode is compared with the installed one to offer an update, the
 * display is redrawn through showStatus(true), and the BTS threshold text is refreshed if the site
 * has alarms. On failure the spinner stops, showStatus(false) runs, and a "Couldn't Connect"
 * notice appears until the user acknowledges it once through MainMenuClickListener mode 4, which
 * records the tap in the gotItTaps counter shared with this class.
 */
package app.handlers;

import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.MainActivity;
import in.belrelor.wesis_protect.R;

import util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One object serves both callbacks of a request: onResponse receives the parsed response and onErrorResponse the error.
 */
public final class MainResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final MainActivity activity;

    public MainResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // The spinner is stopped before parsing, so it stops even when parsing throws.
        activity.swipeRefreshLayout.setRefreshing(false);
        // If a JSONException is thrown, fields assigned before it stay set on the activity, but the
        // cache update, version check and display refresh are all skipped.
        try {
            // Extract response from the obtained JSONObject
            final JSONObject body = jsonObject.getJSONObject("response");
            System.out.println(String.valueOf(body));
            final JSONArray data = body.getJSONArray("data");
            System.out.println("*****JARRAY*****" + data.length());
            // Only the first element is read; an empty data array makes getJSONObject(0) throw
            // JSONException.
            final JSONObject site = data.getJSONObject(0);
            // From protocolId through versionCode, get* makes each key required: a missing key, or
            // a non-numeric protocolId or iProtectId, throws. The later keys use optString and
            // fall back to "NA".
            activity.remoteProtocolId = site.getInt("protocolId");
            activity.remoteIProtectId = site.getInt("iProtectId");
            activity.remoteSiteId = site.getString("siteId");
            activity.remoteFlags = site.getString("iProtectFlags");
            activity.remoteAuxiliaryPower = site.getString("auxiliaryPower");
            activity.remoteMainPower = site.getString("mainPower");
            activity.remoteTemperature = site.getString("temperature");
            // serverTimestamp must be a string of digits such as "12345", because it is later
            // passed to Long.valueOf to build the cache's formatted time.
            activity.remoteServerTimestamp = site.getString("serverTimestamp");
            // versionCode must be a decimal integer string, because it is later passed to
            // Integer.parseInt for the update check.
            activity.remoteVersionCode = site.getString("versionCode");
            activity.remoteSecondaryPower = site.optString("secondaryPower", "NA");
            activity.remoteSecondaryPower1 = site.optString("secondaryPower1", "NA");
            activity.remoteSecondaryPower2 = site.optString("secondaryPower2", "NA");
            // The server key for remoteSecondaryPower3 is secondaryPower3reserved.
            activity.remoteSecondaryPower3 = site.optString("secondaryPower3reserved", "NA");
            activity.remoteBatteryAh = site.optString("batteryAH", "NA");
            activity.remoteBatteryEnergy = site.optString("batteryEnergy", "NA");
            activity.remoteBatteryCapacity = site.optString("batteryCapacity", "NA");
            activity.remoteBatteryAh1 = site.optString("batteryAH1", "NA");
            activity.remoteBatteryEnergy1 = site.optString("batteryEnergy1", "NA");
            activity.remoteBatteryCapacity1 = site.optString("batteryCapacity1", "NA");
            activity.remoteBatteryAh2 = site.optString("batteryAH2", "NA");
            activity.remoteBatteryEnergy2 = site.optString("batteryEnergy2", "NA");
            activity.remoteBatteryCapacity2 = site.optString("batteryCapacity2", "NA");
            activity.remoteInstalledAt = site.optString("installedAt", "NA");
            activity.remoteAgingInDays = site.optString("agingInDays", "NA");
            site.optString("mainsDalnoZa", "NA");
            site.optString("dgDalnoZa", "NA");
            site.optString("batteryDalnoZa", "NA");
            activity.remoteLvd1 = site.optString("lvd1", "NA");
            activity.remoteLvd2 = site.optString("lvd2", "NA");
            activity.remoteLvd3 = site.optString("lvd3", "NA");
            activity.remoteLvd4 = site.optString("lvd4", "NA");
            activity.remoteLvd = site.optString("lvd", "NA");
            activity.remoteOrion = site.optString("orion", "NA");
            activity.remoteDgFrequency = site.optString("dgFrequency", "NA");
            System.out.println("NEW DATA" + activity.remoteDgFrequency);
            activity.remoteMainsFrequency = site.optString("mainsFrequency", "NA");
            // In the cache update that follows, the site name and the three contact name and
            // number pairs fall back to the activity's extra* values when the response omits them.
            System.out.println("NEW DATA" + activity.remoteMainsFrequency);
            // Update the Cache on getting the new data
            activity.siteCache.updateSite(
                    activity.remoteIProtectId, activity.remoteProtocolId,
                    activity.remoteSiteId, site.optString("siteName", activity.extraSiteName),
                    activity.remoteFlags, activity.remoteAuxiliaryPower,
                    activity.remoteSecondaryPower, activity.remoteSecondaryPower1,
                    activity.remoteSecondaryPower2, activity.remoteSecondaryPower3,
                    activity.remoteMainPower, activity.remoteTemperature,
                    activity.remoteServerTimestamp, AppUtils.formatTimestamp(Long.valueOf(activity.remoteServerTimestamp)),
                    activity.remoteBatteryEnergy, activity.remoteBatteryCapacity, activity.remoteBatteryAh,
                    activity.remoteBatteryEnergy1, activity.remoteBatteryCapacity1, activity.remoteBatteryAh1,
                    activity.remoteBatteryEnergy2, activity.remoteBatteryCapacity2, activity.remoteBatteryAh2,
                    activity.remoteInstalledAt, activity.remoteAgingInDays,
                    site.optString("l1Name", activity.extraL1Name), site.optString("l1Number", activity.extraL1No), site.optString("l2Name", activity.extraL2Name),
                    site.optString("l2Number", activity.extraL2No), site.optString("l3Name", activity.extraL3Name), site.optString("l3Number", activity.extraL3No),
                    activity.remoteLvd1, activity.remoteLvd2,activity.remoteLvd3,
                    activity.remoteLvd4,activity.remoteLvd,activity.remoteOrion,
                    activity.remoteDgFrequency,activity.remoteMainsFrequency
                );
            // Check for app new release
            try {
                // The server's "versionCode" value, held in remoteVersionCode, is compared with the
                // installed version. For example, installed 12 and server "13" shows the prompt,
                // while "12" shows nothing.
                if (activity.appContext.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode
                        < Integer.parseInt(activity.remoteVersionCode)) {
                    // The update dialog is configured by writing directly into the builder's
                    // AlertParams. It gets a title and a message, an "update" button handled by
                    // UpdateDialogListener, a Cancel button that cancels, and the alert icon.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final AlertController.AlertParams params = (AlertController.AlertParams) builder.P;
                    params.mTitle = "Update Available";
                    params.mMessage = "A new update is available for I-Protect application";
                    params.mPositiveButtonText = "update";
                    params.mPositiveButtonListener = new UpdateDialogListener(activity);
                    params.mNegativeButtonText = params.mContext.getText(android.R.string.cancel);
                    params.mNegativeButtonListener = new CancelDialogListener();
                    params.mIconId = android.R.drawable.ic_dialog_alert;
                    // create() copies the params into the new dialog, so every field has to be set
                    // before this call.
                    builder.create().show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The catch sits inside the outer try, so a failed lookup of the app's own package
                // skips only the update prompt; the redraw and alarm steps still run.
                e.printStackTrace();
            }
            // Refresh display after updating the cache
            activity.showStatus(true);
            // Refresh for alarm status
            final Cursor cursor = activity.alarmStore.getSiteAlarms(activity.siteId);
            cursor.moveToFirst();
            // The BTS threshold text is replaced only when the site has stored alarms;
            // otherwise it is left as it was.
            if (cursor.getCount() > 0) {
                // The stored rows themselves are never read; only their count decides whether the
                // bts_threshold format string is filled with activity.btsThreshold.
                activity.gridInfoText.setText(activity.getString(R.string.bts_threshold,
                        activity.btsThreshold));
            }
            cursor.close();
        } catch (JSONException e) {
            // A parsing failure is only logged: no notice is shown and showStatus is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println(error.toString());
        // The spinner stops here just as on success, but showStatus receives false instead of
        // true.
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.showStatus(false);
        // The notice appears only while gotItTaps is below 1. Its "Got it!" action
        // (MainMenuClickListener mode 4) increments the counter, so after one tap the notice stops
        // appearing.
        if (activity.gotItTaps < 1) {
            Snackbar.make(activity.swipeRefreshLayout, "Couldn't Connect", Snackbar.LENGTH_LONG)
                    .setAction("Got it!", new MainMenuClickListener(activity, 4)).show();
        }
    }
}
