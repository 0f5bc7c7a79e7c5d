package app.handlers;

import android.content.pm.PackageManager;
import android.database.Cursor;

import in.belrelor.wesis_protect.MainActivity;

import java.io.PrintStream;

import utils.AppUtils;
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
            activity.nullableIntA = object.getInt("protocolId");
            activity.nullableIntB = object.getInt("iProtectId");
            activity.remoteSiteId = object.getString("siteId");
            activity.pendingStatusA = object.getString("iProtectFlags");
            activity.pendingStatusC = object.getString("auxiliaryPower");
            activity.pendingStatusD = object.getString("mainPower");
            activity.pendingStatusE = object.getString("temperature");
            activity.pendingStatusF = object.getString("serverTimestamp");
            activity.pendingSiteId = object.getString("versionCode");
            activity.pendingLabelA = object.optString("secondaryPower", "NA");
            activity.pendingLabelB = object.optString("secondaryPower1", "NA");
            activity.pendingLabelC = object.optString("secondaryPower2", "NA");
            activity.pendingLabelD = object.optString("secondaryPower3reserved", "NA");
            activity.pendingLabelE = object.optString("batteryAH", "NA");
            activity.pendingLabelF = object.optString("batteryEnergy", "NA");
            activity.pendingLabelG = object.optString("batteryCapacity", "NA");
            activity.pendingLabelH = object.optString("batteryAH1", "NA");
            activity.pendingLabelI = object.optString("batteryEnergy1", "NA");
            activity.pendingLabelJ = object.optString("batteryCapacity1", "NA");
            activity.pendingLabelK = object.optString("batteryAH2", "NA");
            activity.pendingLabelL = object.optString("batteryEnergy2", "NA");
            activity.pendingLabelM = object.optString("batteryCapacity2", "NA");
            activity.pendingLabelN = object.optString("installedAt", "NA");
            activity.pendingLabelO = object.optString("agingInDays", "NA");
            object.optString("mainsDalnoZa", "NA");
            object.optString("dgDalnoZa", "NA");
            object.optString("batteryDalnoZa", "NA");
            activity.pendingLabelP = object.optString("lvd1", "NA");
            activity.pendingLabelQ = object.optString("lvd2", "NA");
            activity.pendingLabelR = object.optString("lvd3", "NA");
            activity.pendingLabelS = object.optString("lvd4", "NA");
            activity.pendingLabelT = object.optString("lvd", "NA");
            activity.pendingLabelU = object.optString("orion", "NA");
            activity.pendingLabelV = object.optString("dgFrequency", "NA");
            out.println("NEW DATA" + activity.pendingLabelV);
            activity.pendingLabelW = object.optString("mainsFrequency", "NA");
            out.println("NEW DATA" + activity.pendingLabelW);
            // Update the Cache on getting the new data
            activity.siteCache.updateSite(
                    activity.nullableIntB, activity.nullableIntA,
                    activity.remoteSiteId, object.optString("siteName", activity.extraSiteName),
                    activity.pendingStatusA, activity.pendingStatusC,
                    activity.pendingLabelA, activity.pendingLabelB,
                    activity.pendingLabelC, activity.pendingLabelD,
                    activity.pendingStatusD, activity.pendingStatusE,
                    activity.pendingStatusF, AppUtils.formatTimestamp(Long.valueOf(activity.pendingStatusF)),
                    activity.pendingLabelF, activity.pendingLabelG, activity.pendingLabelE,
                    activity.pendingLabelI, activity.pendingLabelJ, activity.pendingLabelH,
                    activity.pendingLabelL, activity.pendingLabelM, activity.pendingLabelK,
                    activity.pendingLabelN, activity.pendingLabelO,
                    object.optString("l1Name", activity.extraL1Name), object.optString("l1Number", activity.extraL1No), object.optString("l2Name", activity.extraL2Name),
                    object.optString("l2Number", activity.extraL2No), object.optString("l3Name", activity.extraL3Name), object.optString("l3Number", activity.extraL3No),
                    activity.pendingLabelP, activity.pendingLabelQ,activity.pendingLabelR,
                    activity.pendingLabelS,activity.pendingLabelT,activity.pendingLabelU,
                    activity.pendingLabelV,activity.pendingLabelW
                );
            // Check for app new release
            try {
                // The server's "versionCode" value, held in pendingSiteId, is compared with the
                // installed version. For example, installed 12 and server "13" shows the prompt,
                // while "12" shows nothing.
                if (activity.appContext.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode
                        < Integer.valueOf(activity.pendingSiteId).intValue()) {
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
        final v2.j_2 notice;
        // The notice appears only while unusedCounter is below 1. Its "Got it!" action
        // (MainMenuClickListener mode 4) increments the counter, so after one tap the notice stops
        // appearing.
        if (activity.unusedCounter < 1) {
            (notice = v2.j_2.f(activity.swipeRefreshLayout, "Couldn't Connect", 0))
                    .g("Got it!", new MainMenuClickListener(activity, 4));
            notice.h();
        }
    }
}
