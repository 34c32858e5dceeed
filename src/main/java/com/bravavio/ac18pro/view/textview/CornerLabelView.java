/*
 * setBackgroundColor is overridden to store the triangle colour instead of setting a view
 * background. onDraw never calls super, so the normal TextView text drawing is replaced by the
 * triangle and the rotated label.
 */
package com.bravavio.ac18pro.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label in the top-right corner: a triangle in the view's background colour with the text
 * turned 45 degrees along its edge.
 */
public class CornerLabelView extends AppCompatTextView {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The triangle's fill until setBackgroundColor is called.
     */
    private int fillColor = 0xFFFF9800;

    public CornerLabelView(Context context) {
        super(context);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Path triangle = new Path();
        // Points (0,0), (w,0) and (w,h) give the triangle above the diagonal from top-left to
        // bottom-right.
        triangle.moveTo(0, 0);
        triangle.lineTo(w, 0);
        triangle.lineTo(w, h);
        triangle.close();
        fill.setColor(fillColor);
        canvas.drawPath(triangle, fill);
        Paint text = getPaint();
        text.setColor(getCurrentTextColor());
        String label = getText().toString();
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        // Centres the text across the width and lifts it a fifth of the height above the middle,
        // then rotates about the centre; in a 100 px square it sits 20 px up, which the turn moves
        // toward the filled corner.
        canvas.drawText(label, (w - text.measureText(label)) / 2f, h / 2f - h / 5f, text);
        canvas.restore();
    }
}
