// Stands in for com.rd.PageIndicatorView (PageIndicatorView library, not served): a row of dots,
// the selected one filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        mSelection = Math.min(mSelection, Math.max(0, mCount - 1));
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int position) {
        if (position >= 0 && position < mCount) {
            mSelection = position;
            invalidate();
        }
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (radius() * 2);
        setMeasuredDimension(resolveSize(mCount * size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float start = (getWidth() - mCount * r * 4) / 2 + r * 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * r * 4, getHeight() / 2f, r, mPaint);
        }
    }
}
