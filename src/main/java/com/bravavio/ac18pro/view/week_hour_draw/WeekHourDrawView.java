/*
 * Holds one 24-bit mask per day and draws from it; setDays and the bulk helpers replace the masks,
 * and touches edit them cell by cell. getDays hands out a copy, so callers change the grid only
 * through setDays.
 */
package com.bravavio.ac18pro.view.week_hour_draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Week grid of 7 rows (days) by 24 columns (hours); touching or dragging over a cell arms or
 * disarms that hour, as the first touched cell decided. Row d holds the hour mask of day d.
 */
public class WeekHourDrawView extends View {
    private final int[] hourMasks = new int[7];
    private final Paint on = new Paint(), grid = new Paint();
    /**
     * Set on each down: true when the first cell was off, so the whole drag turns cells on; false
     * makes the drag clear them.
     */
    private boolean arming;

    public WeekHourDrawView(Context context) {
        this(context, null);
    }

    public WeekHourDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(0xFF2196F3);
        grid.setColor(Color.LTGRAY);
        grid.setStyle(Paint.Style.STROKE);
    }

    /** The hour masks of the seven days (bit h = hour h). */
    public int[] getDays() {
        return hourMasks.clone();
    }

    public void setDays(int[] masks) {
        // Missing or short input gives 0; only hours 0 to 23 are kept, so -1 becomes 0x00FFFFFF.
        for (int d = 0; d < 7; d++) hourMasks[d] = masks == null || d >= masks.length ? 0 : masks[d] & 0x00FFFFFF;
        invalidate();
    }

    public void selectAll() {
        setDays(new int[]{-1, -1, -1, -1, -1, -1, -1});
    }

    public void clear() {
        setDays(null);
    }

    public void reverse() {
        // Inverts and re-trims, so the top 8 bits stay 0.
        for (int d = 0; d < 7; d++) hourMasks[d] = ~hourMasks[d] & 0x00FFFFFF;
        invalidate();
    }

    /** Square cells: the width gives 24 of them, the height 7. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: a 480 px width gives a 140 px height and 20 px square cells.
        setMeasuredDimension(w, w * 7 / 24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 24f, ch = getHeight() / 7f;
        for (int d = 0; d < 7; d++) {
            for (int h = 0; h < 24; h++) {
                if ((hourMasks[d] & (1 << h)) != 0) canvas.drawRect(h * cw, d * ch, (h + 1) * cw, (d + 1) * ch, on);
                canvas.drawRect(h * cw, d * ch, (h + 1) * cw, (d + 1) * ch, grid);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finds the cell from the position: at width 480, x = 65 falls in hour 3. An x between -1
        // and 0 truncates to 0 and still hits column 0.
        int h = (int) (event.getX() / (getWidth() / 24f)), d = (int) (event.getY() / (getHeight() / 7f));
        // Touches outside the grid are consumed but change nothing.
        if (h < 0 || h > 23 || d < 0 || d > 6) return true;
        // The arming choice made on the down event holds for the rest of the drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) arming = (hourMasks[d] & (1 << h)) == 0;
        hourMasks[d] = arming ? hourMasks[d] | (1 << h) : hourMasks[d] & ~(1 << h);
        invalidate();
        return true;
    }
}
