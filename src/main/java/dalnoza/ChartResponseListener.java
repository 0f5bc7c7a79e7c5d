package dalnoza;

import network.ResponseListener;

import chart.PieChartHelper;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

public final class ChartResponseListener implements ResponseListener {
    public final DalnoZaFetcherProvider owner;
    public final DalnoZaData result;
    public final int pid;
    public final PieChartHelper chartHelper;
    public final boolean on;

    public ChartResponseListener(DalnoZaFetcherProvider owner, DalnoZaData result, int pid, PieChartHelper chartHelper, boolean on) {
        this.owner = owner;
        this.result = result;
        this.pid = pid;
        this.chartHelper = chartHelper;
        this.on = on;
    }

    @Override 
    public void onResponse(Object response) {
        DalnoZaData result = this.result;
        int status = pid;
        PieChartHelper chartHelper = this.chartHelper;
        JSONObject jsonObject = (JSONObject) response;
        DalnoZaFetcherProvider owner = this.owner;
        owner.getClass();
        try {
            JSONObject jr = jsonObject.getJSONObject("response");
            JSONObject jsonDataObject = jr.getJSONObject("data");
            if (jr.getInt("responseStatus") != 0) {
                return;
            }
            result.mainsHours = Float.valueOf(jsonDataObject.getString("mainsDalnoZa")) / 60;
            result.dgHours = Float.valueOf(jsonDataObject.getString("dgDalnoZa")) / 60;
            result.batteryHours = Float.valueOf(jsonDataObject.getString("batteryDalnoZa")) / 60;
            Float.valueOf(jsonDataObject.getString("mainsDailyDalnoZa"));
            result.startTime = Long.valueOf(jsonDataObject.getString("startDate"));
            result.endTime = Long.valueOf(jsonDataObject.getString("endDate"));

            System.out.println("RH PID : "+status);

            ((TextView) owner.mainsHoursText).setText(AppUtils.formatHours(result.mainsHours)+" hrs");
            ((TextView) owner.dgHoursText).setText(AppUtils.formatHours(result.dgHours)+" hrs");
            ((TextView) owner.batteryHoursText).setText(AppUtils.formatHours(result.batteryHours)+" hrs");
            ((TextView) owner.periodStartText).setText(AppUtils.formatDate(result.startTime));
            ((TextView) owner.periodEndText).setText(AppUtils.formatDate(result.endTime));

            PieChart chart = ((PieChart) owner.pieChart);
            float value1 = result.mainsHours;
            float value2 = result.dgHours;
            float value3 = result.batteryHours;

            chartHelper.getClass();
            PieChartHelper.setData(chart,value1,value2,value3);

            if (status == 7) {
                ((RelativeLayout) owner.relayPanel).setVisibility(View.VISIBLE);
                boolean on = this.on;
                TextView tv = (TextView) owner.relayStatusText;
                if (on) {
                    tv.setText("ON");
                    tv.setTextColor(Color.parseColor("#3AF341"));
                } else {
                    tv.setText("OFF");
                    tv.setTextColor(Color.parseColor("#DA4126"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
