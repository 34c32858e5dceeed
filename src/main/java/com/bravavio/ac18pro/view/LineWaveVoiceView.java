/*
 * Text view that animates by redrawing itself. startRecord sets the flag and triggers a draw; each
 * draw paints the bars, advances the phase and schedules the next draw. stopRecord clears the
 * flag, and the next draw neither paints bars nor reschedules, which ends the loop.
 */
package com.bravavio.ac18pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Talk tip text; while recording, moving bars are drawn on both sides of it.
 */
public class LineWaveVoiceView extends AppCompatTextView {
    private static final int BARS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read on every draw; toggled only by startRecord and stopRecord.
     */
    private boolean recording;
    /**
     * Frame counter that is never reset, so the wave continues from where it stopped.
     */
    private int phase;

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void stopRecord() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!recording) return;
        // The bars take the current text colour, so they follow any colour change of the text.
        paint.setColor(getCurrentTextColor());
        // The bars start past half the measured text width on each side, assuming one centred
        // line, so they never cover the text.
        float textWidth = getPaint().measureText(getText().toString());
        // Bars are 2.5 stroke widths apart: a 4 dp stroke gives 10 dp spacing.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, gap = paint.getStrokeWidth() * 2.5f;
        for (int i = 0; i < BARS; i++) {
            // The factor ranges from 0.3 to 0.9 of half the height, so bars span 15% to 45% of the
            // view height. Offsetting each bar's phase by 2 makes neighbours differ.
            float h = cy * (0.3f + 0.6f * Math.abs((float) Math.sin((phase + i * 2) * 0.5)));
            float xl = cx - textWidth / 2 - gap * (i + 1), xr = cx + textWidth / 2 + gap * (i + 1);
            canvas.drawLine(xl, cy - h / 2, xl, cy + h / 2, paint);
            canvas.drawLine(xr, cy - h / 2, xr, cy + h / 2, paint);
        }
        phase++;
        // Redraws about ten times a second.
        postInvalidateDelayed(100);
    }
}
