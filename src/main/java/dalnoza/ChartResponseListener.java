/*
 * Turns one JSON reply from the power-supply request into on-screen figures, a pie chart and, for
 * protocol 7, a relay status. DalnoZaFetcherProvider.fetchDalnoZa builds one listener per request,
 * handing it a fresh DalnoZaData and PieChartHelper along with the protocol id and relay flag.
 * onResponse fills that DalnoZaData from the reply, then writes the text views and chart that the
 * provider's fields point at. It writes to views, so it expects the Volley listener to run on the
 * UI thread, and the provider's fields must already hold the widget types cast here.
 */
package dalnoza;

import chart.PieChartHelper;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import com.android.volley.Response;

/**
 * Holds everything one request needs, captured when the request is built, so later fetches do not
 * change what an earlier reply renders.
 */
public final class ChartResponseListener implements Response.Listener<JSONObject> {
    public final DalnoZaFetcherProvider owner;
    public final DalnoZaData result;
    public final int protocolId;
    public final PieChartHelper chartHelper;
    public final boolean inputRelayStatus;

    public ChartResponseListener(DalnoZaFetcherProvider owner, DalnoZaData result, int protocolId, PieChartHelper chartHelper, boolean inputRelayStatus) {
        this.owner = owner;
        this.result = result;
        this.protocolId = protocolId;
        this.chartHelper = chartHelper;
        this.inputRelayStatus = inputRelayStatus;
    }

    @Override 
    public void onResponse(JSONObject jsonObject) {
        DalnoZaData result = this.result;
        int protocolId = this.protocolId;
        PieChartHelper chartHelper = this.chartHelper;
        DalnoZaFetcherProvider owner = this.owner;
        owner.getClass();
        try {
            // "data" is read before the status check, so a reply that lacks it throws
            // JSONException and is only printed, even when the status is nonzero.
            JSONObject responseObject = jsonObject.getJSONObject("response");
            JSONObject jsonDataObject = responseObject.getJSONObject("data");
            // Any nonzero responseStatus leaves the views and chart exactly as the previous reply
            // set them.
            if (responseObject.getInt("responseStatus") != 0) {
                return;
            }
            // The server values are divided by 60 to turn minutes into hours; for example "90"
            // gives 1.5, which AppUtils.formatHours turns into text with " hrs" added.
            result.mainsHours = Float.valueOf(jsonDataObject.getString("mainsDalnoZa")) / 60;
            result.dgHours = Float.valueOf(jsonDataObject.getString("dgDalnoZa")) / 60;
            result.batteryHours = Float.valueOf(jsonDataObject.getString("batteryDalnoZa")) / 60;
            Float.valueOf(jsonDataObject.getString("mainsDailyDalnoZa"));
            result.startTime = Long.valueOf(jsonDataObject.getString("startDate"));
            result.endTime = Long.valueOf(jsonDataObject.getString("endDate"));

            System.out.println("RH PID : "+protocolId);

            ((TextView) owner.mainsHoursText).setText(AppUtils.formatHours(result.mainsHours)+" hrs");
            ((TextView) owner.dgHoursText).setText(AppUtils.formatHours(result.dgHours)+" hrs");
            ((TextView) owner.batteryHoursText).setText(AppUtils.formatHours(result.batteryHours)+" hrs");
            ((TextView) owner.periodStartText).setText(AppUtils.formatDate(result.startTime));
            ((TextView) owner.periodEndText).setText(AppUtils.formatDate(result.endTime));

            // The chart gets the same three hour totals shown in the text views, so the slices and
            // the labels always agree.
            PieChart chart = ((PieChart) owner.pieChart);
            float mainsHours = result.mainsHours;
            float dgHours = result.dgHours;
            float batteryHours = result.batteryHours;

            chartHelper.getClass();
            PieChartHelper.setData(chart,mainsHours,dgHours,batteryHours);

            // Only protocol 7 reveals the relay panel; for any other protocol the panel's
            // visibility is left as it was, and inputRelayStatus is ignored.
            if (protocolId == 7) {
                ((RelativeLayout) owner.relayPanel).setVisibility(View.VISIBLE);
                boolean inputRelayStatus = this.inputRelayStatus;
                TextView relayStatusText = (TextView) owner.relayStatusText;
                if (inputRelayStatus) {
                    relayStatusText.setText("ON");
                    relayStatusText.setTextColor(Color.parseColor("#3AF341"));
                } else {
                    relayStatusText.setText("OFF");
                    relayStatusText.setTextColor(Color.parseColor("#DA4126"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
