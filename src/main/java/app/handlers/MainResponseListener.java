package app.handlers;

import android.content.pm.PackageManager;
import android.database.Cursor;

import com.google.android.material.snackbar.Snackbar;

import in.belrelor.wesis_protect.MainActivity;

import java.io.PrintStream;

import util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves both callbacks of a request: q receives the parsed response and s the error.
 */
public final class MainResponseListener implements Q0.m_2, Q0.l_2 {

    public final MainActivity activity;

    public MainResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void q(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        final MainActivity activity = this.activity;
        // The spinner stops before parsing, so it clears even when parsing fails below.
        activity.swipeRefreshLayout.setRefreshing(false);
        // If a JSONException is thrown, fields assigned before it stay set on the activity, but the
        // cache update, version check and display refresh are all skipped.
        try {
            // Extract response from the obtained JSONObject
            final JSONObject actualResponse = jsonObject.getJSONObject("response");
            final PrintStream out = System.out;
            out.println(String.valueOf(actualResponse));
            final JSONArray currentData = actualResponse.getJSONArray("data");
            out.println("*****JARRAY*****" + currentData.length());
            // Only the first entry of the data array is read. Any further entries are ignored.
            final JSONObject object = currentData.getJSONObject(0);
            activity.remoteProtocolId = object.getInt("protocolId");
            activity.remoteIProtectId = object.getInt("iProtectId");
            activity.remoteSiteId = object.getString("siteId");
            activity.remoteFlags = object.getString("iProtectFlags");
            activity.remoteAuxiliaryPower = object.getString("auxiliaryPower");
            activity.remoteMainPower = object.getString("mainPower");
            activity.remoteTemperature = object.getString("temperature");
            activity.remoteServerTimestamp = object.getString("serverTimestamp");
            activity.remoteVersionCode = object.getString("versionCode");
            activity.remoteSecondaryPower = object.optString("secondaryPower", "NA");
            activity.remoteSecondaryPower1 = object.optString("secondaryPower1", "NA");
            activity.remoteSecondaryPower2 = object.optString("secondaryPower2", "NA");
            activity.remoteSecondaryPower3 = object.optString("secondaryPower3reserved", "NA");
            activity.remoteBatteryAh = object.optString("batteryAH", "NA");
            activity.remoteBatteryEnergy = object.optString("batteryEnergy", "NA");
            activity.remoteBatteryCapacity = object.optString("batteryCapacity", "NA");
            activity.remoteBatteryAh1 = object.optString("batteryAH1", "NA");
            activity.remoteBatteryEnergy1 = object.optString("batteryEnergy1", "NA");
            activity.remoteBatteryCapacity1 = object.optString("batteryCapacity1", "NA");
            activity.remoteBatteryAh2 = object.optString("batteryAH2", "NA");
            activity.remoteBatteryEnergy2 = object.optString("batteryEnergy2", "NA");
            activity.remoteBatteryCapacity2 = object.optString("batteryCapacity2", "NA");
            activity.remoteInstalledAt = object.optString("installedAt", "NA");
            activity.remoteAgingInDays = object.optString("agingInDays", "NA");
            object.optString("mainsDalnoZa", "NA");
            object.optString("dgDalnoZa", "NA");
            object.optString("batteryDalnoZa", "NA");
            activity.remoteLvd1 = object.optString("lvd1", "NA");
            activity.remoteLvd2 = object.optString("lvd2", "NA");
            activity.remoteLvd3 = object.optString("lvd3", "NA");
            activity.remoteLvd4 = object.optString("lvd4", "NA");
            activity.remoteLvd = object.optString("lvd", "NA");
            activity.remoteOrion = object.optString("orion", "NA");
            activity.remoteDgFrequency = object.optString("dgFrequency", "NA");
            out.println("NEW DATA" + activity.remoteDgFrequency);
            activity.remoteMainsFrequency = object.optString("mainsFrequency", "NA");
            out.println("NEW DATA" + activity.remoteMainsFrequency);
            // Update the Cache on getting the new data
            activity.siteCache.updateSite(
                    activity.remoteIProtectId, activity.remoteProtocolId,
                    activity.remoteSiteId, object.optString("siteName", activity.extraSiteName),
                    activity.remoteFlags, activity.remoteAuxiliaryPower,
                    activity.remoteSecondaryPower, activity.remoteSecondaryPower1,
                    activity.remoteSecondaryPower2, activity.remoteSecondaryPower3,
                    activity.remoteMainPower, activity.remoteTemperature,
                    activity.remoteServerTimestamp, AppUtils.formatTimestamp(Long.valueOf(activity.remoteServerTimestamp)),
                    activity.remoteBatteryEnergy, activity.remoteBatteryCapacity, activity.remoteBatteryAh,
                    activity.remoteBatteryEnergy1, activity.remoteBatteryCapacity1, activity.remoteBatteryAh1,
                    activity.remoteBatteryEnergy2, activity.remoteBatteryCapacity2, activity.remoteBatteryAh2,
                    activity.remoteInstalledAt, activity.remoteAgingInDays,
                    object.optString("l1Name", activity.extraL1Name), object.optString("l1Number", activity.extraL1No), object.optString("l2Name", activity.extraL2Name),
                    object.optString("l2Number", activity.extraL2No), object.optString("l3Name", activity.extraL3Name), object.optString("l3Number", activity.extraL3No),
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
                        < Integer.valueOf(activity.remoteVersionCode).intValue()) {
                    // The prompt's "update" button goes to UpdateDialogListener and its cancel
                    // button to CancelDialogListener.
                    final L.i_2 builder = new L.i_2(activity);
                    final f.f_2 params = (f.f_2) builder.r;
                    params.e = "Update Available";
                    params.g = "A new update is available for I-Protect application";
                    UpdateDialogListener updateListener = new UpdateDialogListener(activity);
                    params.h = "update";
                    params.i = updateListener;
                    CancelDialogListener cancelListener = new CancelDialogListener();
                    params.j = params.a.getText(android.R.string.cancel);
                    params.k = cancelListener;
                    params.c = android.R.drawable.ic_dialog_alert;
                    builder.a().show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure only skips the update prompt. The display refresh and alarm
                // check below still run.
                e.printStackTrace();
            }
            // Refresh display after updating the cache
            activity.showStatus(true);
            // Refresh for alarm status
            final Cursor cursor;
            (cursor = activity.alarmStore.getAlarms(activity.siteId)).moveToFirst();
            // The BTS threshold text is replaced only when the site has stored alarms;
            // otherwise it is left as it was.
            if (cursor.getCount() > 0) {
                activity.gridInfoText.setText(activity.getString(2131951859,
                        Integer.valueOf(activity.btsThreshold)));
            }
            cursor.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void s(Q0.o_2 volleyError) {
        final MainActivity activity = this.activity;
        System.out.println(volleyError.toString());
        // The spinner stops and the display refreshes with false even when no notice is shown.
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.showStatus(false);
        final Snackbar notice;
        // The notice appears only while gotItTaps is below 1. Its "Got it!" action
        // (MainMenuClickListener mode 4) increments the counter, so after one tap the notice stops
        // appearing.
        if (activity.gotItTaps < 1) {
            (notice = Snackbar.make(activity.swipeRefreshLayout, "Couldn't Connect", Snackbar.LENGTH_LONG))
                    .setAction("Got it!", new MainMenuClickListener(activity, 4));
            notice.show();
        }
    }
}
