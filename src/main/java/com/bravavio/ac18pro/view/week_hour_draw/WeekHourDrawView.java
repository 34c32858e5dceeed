package com.bravavio.ac18pro.view.week_hour_draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A week of hours (7 rows of 24 cells) to paint an arming schedule: touching a cell flips it and
 * dragging paints the cells passed with that same state. Day d is an hour mask, bit h = hour h.
 */
public class WeekHourDrawView extends View {
    private final int[] days = new int[7];
    private final Paint onPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private boolean painting;

    public WeekHourDrawView(Context context) {
        this(context, null);
    }

    public WeekHourDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekHourDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onPaint.setColor(Color.parseColor("#3C8CF0"));
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public int[] getDays() {
        return days.clone();
    }

    public void setDays(int[] masks) {
        for (int d = 0; d < 7; d++) days[d] = masks == null || d >= masks.length ? 0 : masks[d] & 0x00FFFFFF;
        invalidate();
    }

    public void selectAll() {
        for (int d = 0; d < 7; d++) days[d] = 0x00FFFFFF;
        invalidate();
    }

    public void clear() {
        for (int d = 0; d < 7; d++) days[d] = 0;
        invalidate();
    }

    public void reverse() {
        for (int d = 0; d < 7; d++) days[d] = ~days[d] & 0x00FFFFFF;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w / 24 * 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 24f;
        for (int d = 0; d < 7; d++) {
            for (int h = 0; h < 24; h++) {
                if ((days[d] & 1 << h) != 0) canvas.drawRect(h * c, d * c, (h + 1) * c, (d + 1) * c, onPaint);
                canvas.drawRect(h * c, d * c, (h + 1) * c, (d + 1) * c, gridPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float c = getWidth() / 24f;
        if (c <= 0) return false;
        int h = (int) (event.getX() / c), d = (int) (event.getY() / c);
        boolean inside = h >= 0 && h < 24 && d >= 0 && d < 7;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!inside) return false;
            painting = (days[d] & 1 << h) == 0;
        }
        if (inside && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            days[d] = painting ? days[d] | 1 << h : days[d] & ~(1 << h);
            invalidate();
        }
        return true;
    }
}
