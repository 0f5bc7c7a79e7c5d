/*
 * Shows the live state of one site on a dashboard: main power, two batteries, temperature, grid,
 * fire and theft alarms, protocol-specific panels and the site's contacts. onCreate binds the
 * views, reads the logged-in siteId from the "WeSisPrefsFile" preferences, loads the saved alarm
 * latches and main-power threshold through alarmStore, then calls fetchStatus, which queues a JSON
 * request for the site on the shared Volley queue. showStatus reads the site's row from the
 * SiteCache database and redraws the cards from it, starting alarm screens only when raiseAlarms
 * is true. Pull-to-refresh calls fetchStatus again, and a Handler made in onPostResume posts a
 * ResumeTask that onPause cancels.
 */
package in.belrelor.wesis_protect;

import util.AppUtils;

import common.BaseUrlProvider;
import helpers.ActionHelper;

import tasks.ResumeTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import data.SiteCache;

import app.handlers.MainMenuClickListener;
import app.handlers.MainResponseListener;
import app.handlers.DalnoZaClickListener;
import app.handlers.CallClickListener;
import app.handlers.VolleySingleton;

import in.belrelor.wesis_protect.AlarmActivities.BtsAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.FireAlarmActivity;
import in.belrelor.wesis_protect.AlarmActivities.TheftReceiverActivity;

import java.io.PrintStream;

import com.android.volley.toolbox.JsonObjectRequest;

import static androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int INITIAL_STATE;
    public TextView installDateText;
    public TextView agingText;
    /**
     * Key for the server query, the SiteCache row, the alarm record and both acknowledgement
     * preference files; set in onCreate from the "loggedInSiteId" preference and null if that
     * preference is missing.
     */
    public String siteId;
    public TextView protocolText;
    public TextView siteNameText;
    public TextView l1Button;
    public TextView l2Button;
    public TextView l3Button;
    /**
     * Alarm latches, set to 0 or 1 by this class: 1 once the matching alarm screen has been
     * started, so later redraws don't start it again, and 0 again when the condition clears. They
     * are loaded from alarmStore in onCreate and written back through updateAlarmStatus, whose
     * arguments run theft, BTS, fire.
     */
    public int theftStatus;
    public int btsStatus;
    public int fireStatus;
    /**
     * Main-power limit read from the alarmsBtsValue column; showStatus compares mainPower against
     * it. It stays 0 when the site has no alarm row, so no positive reading is then below it.
     */
    public int btsThreshold;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SiteCache siteCache;
    public ImageView gridIcon;
    public ImageView fireIcon;
    public TextView mainPowerText;
    public TextView gridInfoText;
    public TextView temperatureText;
    public TextView battery1CurrentText;
    public TextView battery1StateText;
    public TextView battery1HoursText;
    public TextView battery1AhText;
    public String infoText1;
    public TextView battery1CapacityText;
    public String infoText2;
    public TextView battery2CurrentText;
    public String infoText3;
    public TextView battery2StateText;
    public String infoText4;
    public TextView battery2HoursText;
    public String infoText5;
    public TextView battery2AhText;
    public String infoText6;
    public TextView battery2CapacityText;
    public String infoText7;
    public ImageView battery1ChargeIcon;
    public String infoText8;
    public ImageView battery2ChargeIcon;
    public String infoText9;
    public RelativeLayout battery1Layout;
    public String infoText10;
    public RelativeLayout battery2Layout;
    public String infoText11;
    public RelativeLayout loadLayout;
    public String infoText12;
    public RelativeLayout battery1DetailLayout;
    public String infoText13;
    public RelativeLayout battery2DetailLayout;
    /**
     * Built with new in onCreate; reads the site's alarm row there and, in showStatus, persists
     * each latch change.
     */
    public VolleySingleton alarmStore;
    public ImageView gridIndicator;
    public ImageView alertIndicator;
    public ImageView fireIndicator;
    public ImageView theftIndicator;
    public ImageView crossChargeIcon;
    /**
     * The status cards, named for what they show: the layout's door_card holds the alert dot and
     * motion_card the site's protocol, install date and aging.
     */
    public CardView mainPowerCard;
    public String infoText14;
    public CardView alertCard;
    public String infoText15;
    public CardView fireCard;
    public String infoText16;
    public CardView siteInfoCard;
    public String infoText17;
    public CardView temperatureCard;
    public String infoText18;
    public CardView theftCard;
    public String infoText19;
    public ActionHelper actionHelper;
    public String infoText20;
    public Context appContext;
    public String infoText21;
    /**
     * Replaced with a fresh Handler in every onPostResume; onPause clears its pending posts, which
     * needs onPostResume to have run at least once first.
     */
    public Handler refreshHandler;
    public String infoText22;
    public String infoText23;
    public String infoText24;
    public Integer cachedNumber1 = null;
    public Integer cachedNumber2 = null;
    public String cachedText1 = null;
    public String cachedText2 = null;
    public String cachedText3 = null;
    public String cachedText4 = null;
    public String cachedText5 = null;
    public String cachedText6 = null;
    /**
     * These empty defaults are overwritten in onCreate by getStringExtra, which gives null for any
     * extra the launching intent did not carry.
     */
    public String extraL1Name = "";
    public String extraL1No = "";
    public String extraL2Name = "";
    public String extraL2No = "";
    public String extraL3Name = "";
    public String extraL3No = "";
    public String extraSiteName = "";
    /**
     * Limits the "Battery Might be Insecure!" dialog to once per activity instance.
     */
    public int theftWarningCount = 0;
    /**
     * Shared by the alert and fire branches of showStatus: both vibrate only while it is 0, so
     * only the first active alarm in this activity's life vibrates.
     */
    public int vibrationCount = 0;
    public int gotItTaps = 0;
    public Integer remoteProtocolId, remoteIProtectId;
    public String remoteSiteId, remoteFlags, remoteAuxiliaryPower, remoteMainPower, remoteTemperature, remoteServerTimestamp, remoteVersionCode, remoteSecondaryPower, remoteSecondaryPower1, remoteSecondaryPower2, remoteSecondaryPower3, remoteBatteryAh, remoteBatteryEnergy, remoteBatteryCapacity, remoteBatteryAh1, remoteBatteryEnergy1, remoteBatteryCapacity1, remoteBatteryAh2, remoteBatteryEnergy2, remoteBatteryCapacity2, remoteInstalledAt, remoteAgingInDays, remoteLvd1, remoteLvd2, remoteLvd3, remoteLvd4, remoteLvd, remoteOrion, remoteDgFrequency, remoteMainsFrequency;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Queues one GET for the site's latest record (limit=1) under the base URL from
     * BaseUrlProvider; a MainResponseListener serves as both the success and the error listener.
     * Nothing here redraws the screen. appContext and siteId must already be set, which onCreate
     * does before its call; a null siteId goes into the URL as the text "null" through string
     * concatenation.
     */
    public final void fetchStatus() {
        String baseUrl = BaseUrlProvider.getBaseUrl(this);
        String url = baseUrl + "iProtect?siteId=" + siteId + "&limit=1";

        System.out.println("*****Fetching: " + url);

        JsonObjectRequest request = new JsonObjectRequest(url, new MainResponseListener(this), new MainResponseListener(this));

        // The shared request queue is created lazily on first use, from VolleySingleton's stored
        // context turned into its application context rather than from this activity.
        VolleySingleton volleySingleton = VolleySingleton.getInstance(appContext);
        if (volleySingleton.requestQueue == null) {
            volleySingleton.requestQueue = AppUtils.createRequestQueue(VolleySingleton.context.getApplicationContext());
        }
        volleySingleton.requestQueue.add(request);
    }

    /**
     * Redraws the dashboard from the site's cached row. When raiseAlarms is true it also latches
     * and persists alarm state and may start BtsAlarmActivity, FireAlarmActivity or
     * TheftReceiverActivity; when false the views are still refreshed, but no latch changes and no
     * alarm screen starts. If SiteCache has no row for siteId, only the spinner stops and the
     * cursor is closed.
     */
    public final void showStatus(boolean raiseAlarms) {
        // Stops the spinner that onCreate started, whether or not a row is found below.
        swipeRefreshLayout.setRefreshing(false);
        SiteCache cache = siteCache;
        String currentSiteId = siteId;
        String query = "select * from iProtect where siteId = ?";
        SQLiteDatabase database = (SQLiteDatabase) cache.database;
        // The siteId is bound as a query argument; String.valueOf turns a null siteId into the
        // text "null".
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(currentSiteId)});
        cursor.moveToFirst();
        // moveToFirst runs before the count check; with zero rows the whole redraw is skipped and
        // every view keeps what it showed before.
        if (cursor.getCount() > 0) {
            int protocolId = cursor.getInt(cursor.getColumnIndex("protocolId"));
            String batteryEnergy = cursor.getString(cursor.getColumnIndex("batteryEnergy"));
            String batteryCapacity = cursor.getString(cursor.getColumnIndex("batteryCapacity"));
            String batteryAh = cursor.getString(cursor.getColumnIndex("batteryAH"));
            String batteryEnergy2 = cursor.getString(cursor.getColumnIndex("batteryEnergy1"));
            String batteryCapacity2 = cursor.getString(cursor.getColumnIndex("batteryCapacity1"));
            String batteryAh2 = cursor.getString(cursor.getColumnIndex("batteryAH1"));
            String secondaryCurrent = cursor.getString(cursor.getColumnIndex("secondaryCurrent"));
            String secondaryCurrent1 = cursor.getString(cursor.getColumnIndex("secondaryCurrent1"));
            String secondaryCurrent2 = cursor.getString(cursor.getColumnIndex("secondaryCurrent2"));
            String secondaryPower3 = cursor.getString(cursor.getColumnIndex("secondaryPower3reserved"));
            String mainPower = cursor.getString(cursor.getColumnIndex("mainPower"));
            String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
            String flags = cursor.getString(cursor.getColumnIndex("iProtectFlags"));
            cursor.getInt(cursor.getColumnIndex("mode"));
            int installDate = cursor.getInt(cursor.getColumnIndex("installDate"));
            int aging = cursor.getInt(cursor.getColumnIndex("aging"));
            String l1Name = cursor.getString(cursor.getColumnIndex("l1Name"));
            String l1No = cursor.getString(cursor.getColumnIndex("l1No"));
            String l2Name = cursor.getString(cursor.getColumnIndex("l2Name"));
            String l2No = cursor.getString(cursor.getColumnIndex("l2No"));
            String l3Name = cursor.getString(cursor.getColumnIndex("l3Name"));
            String l3No = cursor.getString(cursor.getColumnIndex("l3No"));
            String siteName = cursor.getString(cursor.getColumnIndex("siteName"));
            // LVD columns are stored as integer hundredths: a stored 4825 becomes 48.25.
            float lvdLoad1 = cursor.getInt(cursor.getColumnIndex("lvdLoad1")) / 100.0f;
            long installTime = installDate;
            float lvdLoad2 = cursor.getInt(cursor.getColumnIndex("lvdLoad2")) / 100.0f;
            float lvdLoad3 = cursor.getInt(cursor.getColumnIndex("lvdLoad3")) / 100.0f;
            float lvdLoad4 = cursor.getInt(cursor.getColumnIndex("lvdLoad4")) / 100.0f;
            float lvdBattery = cursor.getInt(cursor.getColumnIndex("lvdBattery")) / 100.0f;
            String lvdOrion = cursor.getString(cursor.getColumnIndex("lvdOrion"));
            int dgFrequency = cursor.getInt(cursor.getColumnIndex("dgFrequency"));
            int mainsFrequency = cursor.getInt(cursor.getColumnIndex("mainsFrequency"));
            String mobileTimeStamp = cursor.getString(cursor.getColumnIndex("mobileTimeStamp"));
            String serverTimeStamp = cursor.getString(cursor.getColumnIndex("serverTimeStamp"));
            // Suffixes for the main-power text: okEmoji when the reading is at or above
            // btsThreshold, alertEmoji when below it.
            String okEmoji = AppUtils.fromCodePoint(128522);
            String alertEmoji = AppUtils.fromCodePoint(128531);

            // Battery presence and charge direction come from single characters of the flag string
            boolean battery1Present = flags.charAt(14) == '1';
            // flags must hold at least 16 characters or charAt throws. A character other than '0'
            // or '1' at index 5 or 10 leaves both direction booleans false, so that battery gets
            // no charge icon or hours text.
            boolean battery2Present = flags.charAt(15) == '1';
            boolean battery1Discharging = flags.charAt(5) == '1';
            boolean battery1Charging = flags.charAt(5) == '0';
            boolean battery2Discharging = flags.charAt(10) == '1';
            boolean battery2Charging = flags.charAt(10) == '0';

            // Battery 1 is shown for protocols below 3 even when its presence bit is clear;
            // battery 2 is shown only when its own bit is set.
            if (battery1Present || protocolId < 3) {
                battery1Layout.animate().setDuration(1000L).translationY(20.0f);
                battery1Layout.setVisibility(View.VISIBLE);
                battery1DetailLayout.setVisibility(View.VISIBLE);
                if (battery1Discharging) {
                    // The remaining-hours estimate needs more than 1 A of current and an energy
                    // value that isn't the literal text "null"; a negative estimate leaves the
                    // earlier text in place. Float.valueOf throws on a null or non-numeric
                    // current.
                    if (!batteryEnergy.equals("null") && Float.valueOf(secondaryCurrent) > 1.0f) {
                        float hours = AppUtils.remainingHours(batteryEnergy, secondaryCurrent);
                        if (hours >= 0.0f) {
                            battery1HoursText.setText(AppUtils.formatHours(hours) + " hrs Remaining");
                        }
                    }
                    battery1ChargeIcon.setBackgroundResource(R.drawable.battery_discharging);
                } else if (battery1Charging) {
                    // The time-to-full estimate uses capacity, energy and current, with the same 1
                    // A floor and the same rule for negative results.
                    if (Float.valueOf(secondaryCurrent) > 1.0f) {
                        float hours = AppUtils.remainingHoursToFull(batteryCapacity, batteryEnergy, secondaryCurrent);
                        if (hours >= 0.0f) {
                            battery1HoursText.setText(AppUtils.formatHours(hours) + " hrs to full");
                        }
                    }
                    battery1ChargeIcon.setBackgroundResource(R.drawable.battery_charging);
                }
                battery1CurrentText.setText(secondaryCurrent + " A");
                // The stored amp-hour text gets ".0 AH" appended as is, so "150" shows as "150.0
                // AH". Capacity is parsed to a double, so a whole value shows as e.g. "100.0AH",
                // and an empty one as "0.0AH".
                battery1AhText.setText(batteryAh + ".0 AH");
                double capacity = !TextUtils.isEmpty(batteryCapacity) ? AppUtils.parseAmpHours(batteryCapacity) : 0.0;
                battery1CapacityText.setText(capacity + "AH");
            }
            if (battery2Present) {
                battery2Layout.animate().setDuration(1000L).translationY(20.0f);
                battery2Layout.setVisibility(View.VISIBLE);
                battery2DetailLayout.setVisibility(View.VISIBLE);
                if (battery2Discharging) {
                    // For battery 2 the estimate is skipped when the energy value is null or
                    // empty, not when it is the text "null".
                    if (!TextUtils.isEmpty(batteryEnergy2) && Float.valueOf(secondaryCurrent1) > 1.0f) {
                        float hours = AppUtils.remainingHours(batteryEnergy2, secondaryCurrent1);
                        if (hours >= 0.0f) {
                            battery2HoursText.setText(AppUtils.formatHours(hours) + " hrs Remaining");
                        }
                    }
                    battery2ChargeIcon.setBackgroundResource(R.drawable.battery_discharging);
                } else if (battery2Charging) {
                    if (Float.valueOf(secondaryCurrent1) > 1.0f) {
                        float hours = AppUtils.remainingHoursToFull(batteryCapacity2, batteryEnergy2, secondaryCurrent1);
                        if (hours >= 0.0f) {
                            battery2HoursText.setText(AppUtils.formatHours(hours) + " hrs to full");
                        }
                    }
                    battery2ChargeIcon.setBackgroundResource(R.drawable.battery_charging);
                }
                battery2CurrentText.setText(secondaryCurrent1 + " A");
                battery2AhText.setText(batteryAh2 + ".0 AH");
                double capacity = !TextUtils.isEmpty(batteryCapacity2) ? AppUtils.parseAmpHours(batteryCapacity2) : 0.0;
                battery2CapacityText.setText(capacity + "AH");
            }
            // State is computed and applied for both batteries on each redraw, whether or not
            // their layouts were made visible above.
            int battery1State = AppUtils.batteryState(batteryEnergy, batteryCapacity);
            int battery2State = AppUtils.batteryState(batteryEnergy2, batteryCapacity2);
            AppUtils.applyBatteryState(battery1State, battery1StateText, battery1HoursText, battery1Layout);
            AppUtils.applyBatteryState(battery2State, battery2StateText, battery2HoursText, battery2Layout);
            // Example with btsThreshold 48: "47.5" shows red with alertEmoji, while "48" or more
            // shows black with okEmoji.
            if (Float.valueOf(mainPower) < btsThreshold) {
                mainPowerText.setText(mainPower + "V" + alertEmoji);
                mainPowerText.setTextColor(Color.parseColor("#ff0000"));
            } else {
                mainPowerText.setText(mainPower + "V" + okEmoji);
                mainPowerText.setTextColor(Color.parseColor("#000000"));
            }
            // The BTS alarm starts only on a rising edge: reading below the threshold, latch still
            // 0 and raiseAlarms set. The stored record is updated with BTS 1 before the field
            // itself changes.
            if (Float.valueOf(mainPower) < btsThreshold && btsStatus == 0 && raiseAlarms) {
                Intent intent = new Intent(this, BtsAlarmActivity.class);
                intent.putExtra("SITE_ID", siteId);
                intent.putExtra("VALUE", mainPower);
                startActivity(intent);
                System.out.println("Main. Ring");
                alarmStore.updateAlarmStatus(siteId, theftStatus, 1, fireStatus);
                btsStatus = 1;
            }
            // The latch clears only when the reading is strictly above the threshold; a reading
            // exactly equal to it leaves the latch as it was.
            if (Float.valueOf(mainPower) > btsThreshold && raiseAlarms) {
                alarmStore.updateAlarmStatus(siteId, theftStatus, 0, fireStatus);
                btsStatus = 0;
            }
            // One battery charges while the other discharges
            if (battery1Present && battery2Present && (battery1Charging && battery2Discharging || battery2Charging && battery1Discharging)) {
                crossChargeIcon.setVisibility(View.VISIBLE);
                AppUtils.startBlink(crossChargeIcon);
                // A new click listener is attached on each redraw that shows the icon, replacing
                // the earlier one.
                crossChargeIcon.setOnClickListener(new MainMenuClickListener(this, 0));
            }
            temperatureText.setText(temperature + "\u2103");
            // The vibrator is used only when the alert or fire bit is set and vibrationCount is
            // still 0.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Alarm bits in flags: index 2 drives the alert dot on door_card, 3 the grid, 4 fire,
            // and 6 theft.
            boolean alertActive = flags.charAt(2) == '1';
            boolean gridAlarm = flags.charAt(3) == '1';
            boolean fireAlarm = flags.charAt(4) == '1';
            boolean theftAlarm = flags.charAt(6) == '1';
            // Each grid icon is a two-layer drawable: the circle behind, and the alert or ok mark
            // as layer 1, inset 16 pixels on every side so it sits inside the circle. Both
            // versions are built on every redraw and one is applied.
            Drawable circle = ContextCompat.getDrawable(this, R.drawable.grid_circle);
            Drawable alertMark = ContextCompat.getDrawable(this, R.drawable.grid_alert);
            Drawable okMark = ContextCompat.getDrawable(this, R.drawable.grid_ok);
            Drawable[] alertLayers = {circle, alertMark};
            Drawable[] okLayers = {circle, okMark};
            LayerDrawable gridAlertDrawable = new LayerDrawable(alertLayers);
            LayerDrawable gridOkDrawable = new LayerDrawable(okLayers);
            gridAlertDrawable.setLayerInset(1, 16, 16, 16, 16);
            gridOkDrawable.setLayerInset(1, 16, 16, 16, 16);
            if (gridAlarm) {
                gridIcon.setBackground(gridAlertDrawable);
                gridIndicator.setBackgroundResource(R.drawable.dot_alarm);
                AppUtils.startBlink(gridIndicator);
            } else {
                gridIcon.setBackground(gridOkDrawable);
                gridIndicator.setBackgroundResource(R.drawable.dot_ok);
            }
            if (alertActive) {
                alertIndicator.setBackgroundResource(R.drawable.dot_alarm);
                AppUtils.startBlink(alertIndicator);
                // vibrationCount rises on each redraw with the alert active, even after the first
                // vibration; since the fire branch checks the same counter, only this branch
                // vibrates when both alarms are active the first time.
                if (vibrationCount < 1) {
                    vibrator.vibrate(500L);
                }
                vibrationCount++;
            } else {
                alertIndicator.setBackgroundResource(R.drawable.dot_ok);
            }
            Drawable fireBase = ContextCompat.getDrawable(this, R.drawable.fire_circle);
            Drawable[] fireAlertLayers = {fireBase, ContextCompat.getDrawable(this, R.drawable.fire_alert)};
            LayerDrawable fireAlertDrawable = new LayerDrawable(fireAlertLayers);
            fireAlertDrawable.setLayerInset(1, 16, 16, 16, 16);
            Drawable[] fireOkLayers = {fireBase, ContextCompat.getDrawable(this, R.drawable.fire_ok)};
            LayerDrawable fireOkDrawable = new LayerDrawable(fireOkLayers);
            fireOkDrawable.setLayerInset(1, 16, 16, 16, 16);
            if (fireAlarm) {
                fireIcon.setBackground(fireAlertDrawable);
                fireIndicator.setBackgroundResource(R.drawable.dot_alarm);
                AppUtils.startBlink(fireIndicator);
                // Per-site acknowledgement from the "FireAcknowledgements" preferences, false when
                // absent. Once it is true, no fire screen starts for this site, though the dot
                // still blinks. The record is updated before the screen starts.
                boolean acknowledged = getSharedPreferences("FireAcknowledgements", MODE_PRIVATE).getBoolean(siteId, false);
                if (fireStatus == 0 && raiseAlarms && !acknowledged) {
                    System.out.println("I set it " + raiseAlarms);
                    alarmStore.updateAlarmStatus(siteId, theftStatus, btsStatus, 1);
                    Intent intent = new Intent(this, FireAlarmActivity.class);
                    intent.putExtra("SITE_ID", siteId);
                    startActivity(intent);
                    fireStatus = 1;
                }
                if (vibrationCount < 1) {
                    vibrator.vibrate(500L);
                }
                vibrationCount++;
            } else {
                fireIcon.setBackground(fireOkDrawable);
                fireIndicator.setBackgroundResource(R.drawable.dot_ok);
                // Clearing is also gated on raiseAlarms, so a redraw with raiseAlarms false leaves
                // a latched fire as it was.
                if (raiseAlarms) {
                    alarmStore.updateAlarmStatus(siteId, theftStatus, btsStatus, 0);
                    fireStatus = 0;
                }
            }
            if (theftAlarm) {
                theftIndicator.setBackgroundResource(R.drawable.dot_alarm);
                AppUtils.startBlink(theftIndicator);
                // Same pattern as fire, using the "TheftAcknowledgements" preferences. Separately,
                // an unacknowledged theft shows the warning dialog once per activity instance,
                // even when raiseAlarms is false.
                boolean acknowledged = getSharedPreferences("TheftAcknowledgements", MODE_PRIVATE).getBoolean(siteId, false);
                if (theftStatus == 0 && raiseAlarms && !acknowledged) {
                    System.out.println("Launching theft alarm: " + siteId);
                    alarmStore.updateAlarmStatus(siteId, 1, btsStatus, fireStatus);
                    theftStatus = 1;
                    Intent intent = new Intent(this, TheftReceiverActivity.class);
                    intent.putExtra("SITE_ID", siteId);
                    startActivity(intent);
                }
                if (!acknowledged && theftWarningCount < 1) {
                    AppUtils.showAlert(0, this, "Battery Might be Insecure!");
                    theftWarningCount++;
                }
            } else {
                theftIndicator.setBackgroundResource(R.drawable.dot_ok);
                if (raiseAlarms) {
                    alarmStore.updateAlarmStatus(siteId, 0, btsStatus, fireStatus);
                    theftStatus = 0;
                }
            }
            // These views are looked up again on every redraw rather than held in fields.
            RelativeLayout dalnoZaLayout = findViewById(R.id.dalnoza_layout);
            TextView lvdStatusText = findViewById(R.id.lvd_status_text);
            CardView siteStatusCard = findViewById(R.id.site_status_card);
            TextView siteStatusText = findViewById(R.id.site_status_text);
            TextView frequencyText = findViewById(R.id.frequency_text);
            TextView lvdOrionText = findViewById(R.id.lvd_orion_text);
            // protocolId selects the extra panel: 4 shows the LVD table; 5 or any value from 7 up
            // shows the site status card; 6 and 8 also set the load layout in the block after this
            // one, so protocol 8 gets both. Values below 4 show none of these panels.
            if (protocolId == 4) {
                ((TableLayout) findViewById(R.id.lvd_table)).setVisibility(View.VISIBLE);
                TextView lvd1Text = findViewById(R.id.lvd1_value);
                // Load 1 and the battery LVD are always written in this branch; loads 2 to 4
                // appear only when above 0, so a stored 0 keeps that row hidden. The same
                // formatHours used for battery hours formats these voltages.
                lvd1Text.setText(getString(R.string.volts_value, AppUtils.formatHours(lvdLoad1)));
                ((TextView) findViewById(R.id.lvd_battery_value)).setText(getString(R.string.volts_value, AppUtils.formatHours(lvdBattery)));
                if (lvdLoad2 > 0.0f) {
                    TextView lvd2Label = findViewById(R.id.lvd2_label);
                    TextView lvd2Text = findViewById(R.id.lvd2_value);
                    lvd2Label.setVisibility(View.VISIBLE);
                    lvd2Text.setVisibility(View.VISIBLE);
                    lvd2Text.setText(getString(R.string.volts_value, AppUtils.formatHours(lvdLoad2)));
                }
                if (lvdLoad3 > 0.0f) {
                    TextView lvd3Label = findViewById(R.id.lvd3_label);
                    TextView lvd3Text = findViewById(R.id.lvd3_value);
                    lvd3Label.setVisibility(View.VISIBLE);
                    lvd3Text.setVisibility(View.VISIBLE);
                    lvd3Text.setText(getString(R.string.volts_value, AppUtils.formatHours(lvdLoad3)));
                }
                if (lvdLoad4 > 0.0f) {
                    TextView lvd4Label = findViewById(R.id.lvd4_label);
                    TextView lvd4Text = findViewById(R.id.lvd4_value);
                    lvd4Label.setVisibility(View.VISIBLE);
                    lvd4Text.setVisibility(View.VISIBLE);
                    lvd4Text.setText(getString(R.string.volts_value, AppUtils.formatHours(lvdLoad4)));
                }
            } else if (protocolId == 5 || protocolId >= 7) {
                siteStatusCard.setVisibility(View.VISIBLE);
                dalnoZaLayout.setVisibility(View.VISIBLE);
                // Index 8 gives the LVD connection state; index 9 is passed unchanged to
                // DalnoZaClickListener together with protocolId.
                boolean lvdDisconnected = flags.charAt(8) == '1';
                boolean inputRelayStatus = flags.charAt(9) == '1';
                // The two secondary fields are read here as voltages. Load 1 below 90 means
                // battery; above 90 with load 2 also above 90 means mains, otherwise DG. Exactly
                // 90 on load 1 matches neither branch, leaving the earlier text and color.
                // Frequencies are stored in tenths, so 500 shows as "50.0Hz", and 0 leaves the
                // frequency text unchanged.
                Float loadVoltage1 = Float.valueOf(secondaryCurrent2);
                Float loadVoltage2 = Float.valueOf(secondaryPower3);
                PrintStream out = System.out;
                out.println("LOAD VOLTAGE 1: " + loadVoltage1);
                out.println("LOAD VOLTAGE 2: " + loadVoltage2);
                int dgColor = Color.parseColor("#43407B");
                int batteryColor = Color.parseColor("#B33A66");
                int mainsColor = Color.parseColor("#E08C9C");
                if (loadVoltage1 < 90.0f) {
                    siteStatusText.setText("Site ON Battery ");
                    siteStatusCard.setBackgroundColor(batteryColor);
                } else if (loadVoltage1 > 90.0f) {
                    if (loadVoltage2 > 90.0f) {
                        siteStatusText.setText("Site ON Mains ");
                        if (mainsFrequency != 0) {
                            frequencyText.setText("Mains Frequency - " + mainsFrequency / 10.0f + "Hz");
                        }
                        siteStatusCard.setBackgroundColor(mainsColor);
                    } else {
                        siteStatusText.setText("Site ON DG ");
                        if (dgFrequency != 0) {
                            frequencyText.setText("DG Frequency - " + dgFrequency / 10.0f + "Hz");
                        }
                        siteStatusCard.setBackgroundColor(dgColor);
                    }
                }
                // "NA" means no value; anything else is formatted by AppUtils.formatLvd. A null
                // lvdOrion throws on equals.
                if (!lvdOrion.equals("NA")) {
                    lvdOrionText.setText(AppUtils.formatLvd(lvdOrion));
                }
                if (lvdDisconnected) {
                    lvdStatusText.setText("LVD Disconnected");
                    lvdStatusText.setTextColor(Color.parseColor("#DA4126"));
                } else {
                    lvdStatusText.setText("LVD Connected");
                    lvdStatusText.setTextColor(Color.parseColor("#3AF341"));
                }
                siteStatusCard.setOnClickListener(new DalnoZaClickListener(this, inputRelayStatus, protocolId));
            }
            if (protocolId == 6 || protocolId == 8) {
                boolean loadTripped = flags.charAt(7) == '1';
                // The normal drawable is set first so that a tripped look from an earlier redraw
                // clears once index 7 is back to '0'.
                loadLayout.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.load_normal));
                if (loadTripped) {
                    loadLayout.setBackgroundDrawable(ContextCompat.getDrawable(appContext, R.drawable.load_tripped));
                }
                if (!lvdOrion.equals("NA")) {
                    lvdOrionText.setText(AppUtils.formatLvd(lvdOrion));
                }
            }
            TextView mobileTimeText = findViewById(R.id.mobile_time);
            TextView lastCommunicatedText = findViewById(R.id.last_communicated);
            mobileTimeText.setText(mobileTimeStamp);
            // Seconds since the server last heard from the site, split into days, hours, minutes and seconds
            long elapsed = System.currentTimeMillis() / 1000L - Long.valueOf(serverTimeStamp);
            // serverTimeStamp is treated as epoch seconds and must parse as a long. Example: 90061
            // seconds gives 1 day, remainder 3661, then 1 hr, remainder 61, then 1 min and 1
            // second, shown as "1 day(s)", "1 hr(s)", "1 min(s)", "1 seconds ago". Zero parts are
            // dropped, so exactly 3600 shows only "1 hr(s)" followed by " ago".
            long dayRemainder = elapsed % 86400L;
            long hourRemainder = dayRemainder % 3600L;
            long secondsPart = hourRemainder % 60L;
            String seconds = secondsPart > 0L ? secondsPart + " seconds" : "";
            long minutesPart = hourRemainder / 60L;
            String minutes = minutesPart > 0L ? minutesPart + " min(s)\n" : "";
            long hoursPart = dayRemainder / 3600L;
            String hours = hoursPart > 0L ? hoursPart + " hr(s)\n" : "";
            long days = elapsed / 86400L;
            lastCommunicatedText.setText("Last Communicated : \n" + (days > 0L ? days + " day(s)\n" : "") + hours + minutes + seconds + " ago");
            // installDate is an int column widened to long before it goes to formatDate.
            installDateText.setText(AppUtils.formatDate(installTime));
            agingText.setText(aging + " days");
            // The protocol is concatenated as a float, so 4 shows as "i-4.0".
            protocolText.setText("i-" + (float) protocolId);
            // Contact labels join name and number with a space; a null part shows as "null".
            l1Button.setText(l1Name + " " + l1No);
            l2Button.setText(l2Name + " " + l2No);
            siteNameText.setText(siteName);
            // The third contact is hidden when its number is null, "na" or empty, while the first
            // two are always shown. Its click listener is still attached below even when it is
            // hidden.
            if (l3No != null && (!l3No.equals("na") && !l3No.equals(""))) {
                l3Button.setText(l3Name + " " + l3No);
            } else {
                TextView l3View = l3Button;
                if (l3View != null) {
                    l3View.setVisibility(View.GONE);
                }
            }
            l1Button.setOnClickListener(new CallClickListener(this, l1No, 1));
            l2Button.setOnClickListener(new CallClickListener(this, l2No, 2));
            l3Button.setOnClickListener(new CallClickListener(this, l3No, 0));
        }
        cursor.close();
    }

    @Override
    public final void onRefresh() {
        fetchStatus();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        SharedPreferences sharedPreferences = getSharedPreferences("WeSisPrefsFile", MODE_PRIVATE);
        ((ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar).setDisplayOptions(DISPLAY_SHOW_CUSTOM);
        ActionBar actionBar = getSupportActionBar();
        View customView = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.main_action_bar, ((ToolbarWidgetWrapper) actionBar.mDecorToolbar).mToolbar, false);
        ((ToolbarWidgetWrapper) actionBar.mDecorToolbar).setCustomView(customView);
        ActionBarContainer actionBarContainer = getSupportActionBar().mContainerView;
        ViewCompat.setElevation(actionBarContainer, 1.0f);

        ActionBar coloredActionBar = getSupportActionBar();
        // The white background and the 1.0 elevation are both applied to the action bar's
        // container view.
        coloredActionBar.mContainerView.setPrimaryBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));

        View headerView = ((ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar).mCustomView;
        ImageView backButton = headerView.findViewById(R.id.header_back);
        TextView titleText = headerView.findViewById(R.id.header_title);
        ImageView menuButton = headerView.findViewById(R.id.header_menu);
        ImageView logsButton = headerView.findViewById(R.id.header_logs);
        Intent intent = getIntent();
        if (intent != null) {
            // A failure while reading extras is printed and ignored; fields read before it keep
            // their new values, and later ones keep their defaults.
            try {
                extraL1Name = intent.getStringExtra("L1NAME");
                extraL1No = intent.getStringExtra("L1NO");
                extraL2Name = intent.getStringExtra("L2NAME");
                extraL2No = intent.getStringExtra("L2NO");
                extraL3Name = intent.getStringExtra("L3NAME");
                extraL3No = intent.getStringExtra("L3NO");
                extraSiteName = intent.getStringExtra("SITE_NAME");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // siteId is null when no site was stored under "loggedInSiteId".
        String loggedInSiteId = sharedPreferences.getString("loggedInSiteId", null);
        siteId = loggedInSiteId;
        titleText.setText(loggedInSiteId);
        backButton.setOnClickListener(new MainMenuClickListener(this, 1));
        appContext = getApplicationContext();
        swipeRefreshLayout = findViewById(R.id.main_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        mainPowerCard = findViewById(R.id.main_power_card);
        alertCard = findViewById(R.id.door_card);
        temperatureCard = findViewById(R.id.temperature_card);
        fireCard = findViewById(R.id.fire_card);
        theftCard = findViewById(R.id.theft_card);
        siteInfoCard = findViewById(R.id.motion_card);
        mainPowerCard.setBackgroundResource(R.drawable.bg_card_power);
        temperatureCard.setBackgroundResource(R.drawable.bg_card_temperature);
        alertCard.setBackgroundResource(R.drawable.bg_card_alert);
        siteInfoCard.setBackgroundResource(R.drawable.bg_card_site);
        fireCard.setBackgroundResource(R.drawable.bg_card_fire);
        theftCard.setBackgroundResource(R.drawable.bg_card_theft);
        // The spinner starts here and is turned off by showStatus.
        swipeRefreshLayout.setRefreshing(true);
        // One SiteCache per activity; showStatus queries its database for the site's row.
        siteCache = new SiteCache(this, 29);
        mainPowerText = findViewById(R.id.main_power_text);
        gridInfoText = findViewById(R.id.grid_info_text);
        temperatureText = findViewById(R.id.temperature_text);
        gridIndicator = findViewById(R.id.grid_indicator);
        alertIndicator = findViewById(R.id.alert_indicator);
        fireIndicator = findViewById(R.id.fire_indicator);
        battery1ChargeIcon = findViewById(R.id.battery1_charge_icon);
        battery2ChargeIcon = findViewById(R.id.battery2_charge_icon);
        ImageView battery3ChargeIcon = findViewById(R.id.battery3_charge_icon);
        crossChargeIcon = findViewById(R.id.cross_charge_icon);
        battery1CurrentText = findViewById(R.id.battery1_current);
        battery2CurrentText = findViewById(R.id.battery2_current);
        TextView battery3CurrentText = findViewById(R.id.battery3_current);
        battery1StateText = findViewById(R.id.battery1_state);
        battery2StateText = findViewById(R.id.battery2_state);
        TextView battery3StateText = findViewById(R.id.battery3_state);
        battery1HoursText = findViewById(R.id.battery1_hours);
        battery2HoursText = findViewById(R.id.battery2_hours);
        TextView battery3HoursText = findViewById(R.id.battery3_hours);
        battery1AhText = findViewById(R.id.battery1_ah);
        battery2AhText = findViewById(R.id.battery2_ah);
        battery1CapacityText = findViewById(R.id.battery1_capacity);
        battery2CapacityText = findViewById(R.id.battery2_capacity);
        ImageView statusImage = findViewById(R.id.status_image);
        gridIcon = findViewById(R.id.grid_icon);
        fireIcon = findViewById(R.id.fire_icon);
        theftIndicator = findViewById(R.id.theft_indicator);
        String currentSiteId = siteId;
        // ActionHelper gets this activity and the siteId read above.
        ActionHelper holder = new ActionHelper();
        holder.context = this;
        holder.siteId = currentSiteId;
        actionHelper = holder;
        ScrollView scrollView = findViewById(R.id.main_scroll);
        battery1Layout = findViewById(R.id.battery1_layout);
        battery2Layout = findViewById(R.id.battery2_layout);
        RelativeLayout battery3Layout = findViewById(R.id.battery3_layout);
        loadLayout = findViewById(R.id.load_layout);
        battery1DetailLayout = findViewById(R.id.battery1_detail);
        battery2DetailLayout = findViewById(R.id.battery2_detail);
        RelativeLayout battery3DetailLayout = findViewById(R.id.battery3_detail);
        installDateText = findViewById(R.id.install_date);
        agingText = findViewById(R.id.aging_text);
        protocolText = findViewById(R.id.protocol_text);
        siteNameText = findViewById(R.id.site_name_text);
        l1Button = findViewById(R.id.l1_contact);
        l2Button = findViewById(R.id.l2_contact);
        l3Button = findViewById(R.id.l3_contact);
        logsButton.setOnClickListener(new MainMenuClickListener(this, 2));
        menuButton.setOnClickListener(new MainMenuClickListener(this, 3));
        alarmStore = new VolleySingleton(this);
        // Loads the saved alarm latches and the main-power threshold; with no row they keep the
        // int default 0.
        Cursor alarmCursor = alarmStore.getSiteAlarms(siteId);
        alarmCursor.moveToFirst();
        if (alarmCursor.getCount() > 0) {
            theftStatus = alarmCursor.getInt(alarmCursor.getColumnIndex("alarmsTheftStatus"));
            btsStatus = alarmCursor.getInt(alarmCursor.getColumnIndex("alarmsBtsStatus"));
            fireStatus = alarmCursor.getInt(alarmCursor.getColumnIndex("alarmsFireStatus"));
            btsThreshold = alarmCursor.getInt(alarmCursor.getColumnIndex("alarmsBtsValue"));
        }
        alarmCursor.close();
        // First fetch for the site, made only after every field it reads has been set.
        fetchStatus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Removes every pending post on refreshHandler, which drops the scheduled ResumeTask while
        // the activity is paused.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onPostResume() {
        // Each resume replaces refreshHandler with a new Handler on the main thread, so onPause
        // cancels the schedule made by the latest resume.
        Handler handler = new Handler();
        refreshHandler = handler;
        // Refresh again after five minutes
        handler.postDelayed(new ResumeTask(14, this), 300000L);
        super.onPostResume();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
