// Stand-in for MPAndroidChart's PieChart: a plain View that keeps the slices it is given and draws
// them as arcs. The library's renderer (labels, legend, animation) is not rebuilt.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    public float[] values = new float[0];
    public String[] labels = new String[0];
    public int[] colors = new int[0];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slice i has values[i], labels[i] and colors[i]. */
    public void setData(float[] values, String[] labels, int[] colors) {
        this.values = values;
        this.labels = labels;
        this.colors = colors;
        invalidate();
    }

    /** Each slice's sweep is its share of the total, clockwise from the top. */
    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (float value : values) {
            total += value;
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float sweep = 360 * values[i] / total;
            paint.setColor(colors[i]);
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
    }
}
