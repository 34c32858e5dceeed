/*
 * Frame that transforms only its first child. A scale detector and a gesture detector share the
 * scale field, and every change goes through setScale. setScale clamps the value, applies it to
 * the child, resets panning at 1x and locks the attached pager while zoomed. removeAllViews
 * returns to 1x.
 */
package com.bravavio.ac18pro.view.live_player_view.lt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;

/**
 * Holds a video view and lets it be pinched (1x..4x), dragged while zoomed and double-tapped
 * (1x <-> 2x). Taps go to the listener. While zoomed, the pager around it does not swipe.
 */
public class ZoomLayout extends FrameLayout {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private IGestureDetectListener listener;
    private ViewPager2 viewPager2;
    /**
     * The current zoom, shared by pinch, double tap, drag and the pager lock.
     */
    private float scale = 1f;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinches multiply the current zoom; setScale clamps the result.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap window passes, so a double tap never also counts
                // as a click.
                if (listener != null) listener.click(null);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x returns to 1x; 1x goes to 2x. So 3x becomes 1x.
                setScale(scale > 1f ? 1f : 2f);
                // Reports the zoom after the change.
                if (listener != null) listener.doubleClick(null, scale);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // No panning at 1x.
                if (scale <= 1f) return false;
                View child = getChildAt(0);
                if (child != null) {
                    // With scaling about the centre, the enlarged child overhangs each side by
                    // size*(scale-1)/2: 1000 px at 2x allows plus or minus 500 px. Subtracting the
                    // scroll distance moves the content with the finger.
                    float maxX = child.getWidth() * (scale - 1) / 2, maxY = child.getHeight() * (scale - 1) / 2;
                    child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX() - dx)));
                    child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY() - dy)));
                }
                return true;
            }
        });
    }

    private void setScale(float newScale) {
        // Always kept within 1..4.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        View child = getChildAt(0);
        if (child != null) {
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Panning is cleared at 1x so the child sits centred again.
            if (scale == 1f) {
                child.setTranslationX(0);
                child.setTranslationY(0);
            }
        }
        // Pager swipes are off while zoomed, so a drag pans instead of changing the page.
        if (viewPager2 != null) viewPager2.setUserInputEnabled(scale <= 1f);
    }

    public void setGestureDetectListener(IGestureDetectListener listener) {
        this.listener = listener;
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Resets the zoom and unlocks the pager, so the next child starts at 1x.
        scale = 1f;
        if (viewPager2 != null) viewPager2.setUserInputEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinch and tap or drag are tracked together.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Stops parents from taking the drag while zoomed.
        if (scale > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        // Consumes every event, so nothing behind this view receives touches.
        return true;
    }
}
