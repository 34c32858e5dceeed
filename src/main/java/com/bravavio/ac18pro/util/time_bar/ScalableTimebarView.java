/*
 * Custom view that paints a fixed 24-hour ruler from its current size on every draw, with no state
 * beyond two paints. Nothing here scrolls or scales it.
 */
package com.bravavio.ac18pro.util.time_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Time bar of one day: a tick per hour, a label every four hours and the cursor in the middle.
 */
public class ScalableTimebarView extends View {
    private final Paint tick = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursor = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScalableTimebarView(Context context) {
        this(context, null);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tick.setColor(Color.GRAY);
        // The label size uses scaledDensity, so the labels follow the user's font-size setting.
        tick.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        cursor.setColor(Color.RED);
        cursor.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each hour gets an equal slice of the width: a 480 px view gives 20 px per hour.
        float w = getWidth(), h = getHeight(), step = w / 24f;
        // The loop runs to 24 inclusive, so it draws 25 ticks and the last one sits on the right
        // edge.
        for (int hour = 0; hour <= 24; hour++) {
            float x = hour * step;
            // Every fourth hour has a tick a third of the height tall; the other hours have a tick
            // a sixth of the height tall.
            canvas.drawLine(x, 0, x, hour % 4 == 0 ? h / 3 : h / 6, tick);
            // Hour 24 gets no label, so no text starts at the right edge. The baseline sits one
            // text height below the long tick.
            if (hour % 4 == 0 && hour < 24) canvas.drawText(String.format("%02d:00", hour), x + 2, h / 3 + tick.getTextSize(), tick);
        }
        // The cursor is always drawn at the horizontal centre, whatever the width.
        canvas.drawLine(w / 2, 0, w / 2, h, cursor);
    }
}
