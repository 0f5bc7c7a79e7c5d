/*
 * Pushes three values, labels and colours into a pie chart; the three arrays share one order, so
 * index 0 is mains, 1 is DG and 2 is battery.
 */
package chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Fills the run-hours pie: one slice each for mains, DG and battery hours, in the colours
 * MainActivity gives those sources. The kind is the merged-lambda number its creator passes (21).
 */
public final class PieChartHelper {
    public final int kind;

    public PieChartHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Static, so callers need no instance; the values go in unchanged, with no scaling.
     */
    public static void setData(PieChart chart, float mains, float dg, float battery) {
        chart.setData(new float[] {mains, dg, battery},
                new String[] {"Mains", "DG", "Battery"},
                new int[] {Color.parseColor("#E08C9C"), Color.parseColor("#43407B"), Color.parseColor("#B33A66")});
    }
}
