// Stands in for MPAndroidChart's PieChart: draws the slices of its data (from the rotation angle, clockwise),
// with an optional hole, and writes each value (as percent of the total when asked) in its slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private PieData data;
    private boolean drawHole = true, usePercent, drawEntryLabels = true;
    private float rotation = 270;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotation = angle;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercent = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * This stub never draws the description. MPAndroidChart draws its text on the chart while it
     * is enabled.
     */
    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.entries;
        float total = 0;
        for (PieEntry e : entries) total += e.getValue();
        if (total <= 0) return;
        float size = Math.min(getWidth(), getHeight()), r = size / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float density = getResources().getDisplayMetrics().density;
        float angle = rotation;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * e.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * r * 0.6f, ty = cy + (float) Math.sin(mid) * r * 0.6f;
            paint.setTextAlign(Paint.Align.CENTER);
            if (set.drawValues) {
                float v = usePercent ? e.getValue() / total * 100f : e.getValue();
                String text = data.getFormatter() != null ? data.getFormatter().getFormattedValue(v) : String.valueOf(v);
                paint.setColor(set.valueTextColor);
                paint.setTextSize(set.valueTextSize * density);
                canvas.drawText(text, tx, ty, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * 0.5f, paint);
        }
    }
}
