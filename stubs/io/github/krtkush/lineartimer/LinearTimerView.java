// Stands in for LinearTimer's LinearTimerView: a ring drawn up to the timer's progress.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LinearTimerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radiusDp = 40;
    private float progress;

    public LinearTimerView(Context context) {
        this(context, null);
    }

    /**
     * Timer attributes in XML are ignored here, unlike the library, whose view takes its radius,
     * stroke width and colours from them.
     */
    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setCircleRadiusInDp(int radius) {
        radiusDp = radius;
        invalidate();
    }

    /** Progress from 0 to 1. */
    void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radiusDp * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(Color.RED);
        canvas.drawArc(box, 270, 360 * progress, false, paint);
    }
}
