/*
 * Spins only while attached. Attaching starts an endless one-second linear ValueAnimator whose
 * value chooses the brightest bar, and detaching cancels it. onDraw reads the head index the
 * animator last set and fades each bar by its distance behind it.
 */
package com.sf.ui_library.view.tips_dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * iOS-style activity indicator: twelve bars around a circle, the brightest one turning while the
 * view is shown.
 */
public class IosLoadingView extends View {
    private static final int BARS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int head;

    public IosLoadingView(Context context) {
        this(context, null);
    }

    public IosLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, BARS);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // ofInt(0, 12) can reach 12 at the end of a cycle, and the modulo folds that back to
            // 0.
            head = (int) a.getAnimatedValue() % BARS;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimator();
        super.onDetachedFromWindow();
    }

    /** Stops the turning. */
    public void clearAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < BARS; i++) {
            // A bar k steps behind head loses k*200/12 of its alpha in integer maths. The head is
            // 255, one step behind is 239 and eleven behind is 72, so no bar goes fully clear.
            paint.setAlpha(255 - ((head - i + BARS) % BARS) * 200 / BARS);
            canvas.save();
            canvas.rotate(i * 360f / BARS, cx, cy);
            // Each bar runs along its rotated radius, from one stroke width inside the edge to a
            // quarter of the size from the centre.
            canvas.drawLine(cx, cy - size / 2 + size / 12, cx, cy - size / 4, paint);
            canvas.restore();
        }
    }
}
