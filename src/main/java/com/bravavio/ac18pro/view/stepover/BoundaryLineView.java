/*
 * Keeps a caller-owned list of lines, keyed by their index field, and a current index chosen with
 * showLine; only the current line, if enabled, is drawn and can be edited. A touch down on either
 * end handle starts a drag, each move places that point clamped inside the view, and the up or
 * cancel reports both end points to the listener. addDefaultLine needs the view laid out, because
 * it places points from the current width and height. All positions are view pixels.
 */
package com.bravavio.ac18pro.view.stepover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravavio.ac18pro.view.stepover.bean.LineBean;
import com.bravavio.ac18pro.view.stepover.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the boundary lines of the line-crossing alarm over the video and lets the end points of
 * the shown line be dragged. A line of the list is hidden, not removed, when deleted (enable 0),
 * so list positions keep matching the device's lines.
 */
public class BoundaryLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LineBean> lines = new ArrayList<>();
    /**
     * Starts at -1, so nothing is drawn or draggable until showLine picks a line.
     */
    private int current = -1;
    /**
     * The handle under the finger between down and up, or null when the touch missed both handles.
     */
    private PointBean dragged;
    private OnCurrentLinesListener onCurrentLinesListener;

    public interface OnCurrentLinesListener {
        void onCurrentLines(List<PointBean> points);
    }

    public BoundaryLineView(Context context) {
        this(context, null);
    }

    public BoundaryLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.GREEN);
        // A 4 dp stroke, also used for the direction arrow.
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        pointPaint.setColor(Color.WHITE);
    }

    /** The list is kept, not copied: dragging moves the points of the caller's beans. */
    public void setData(List<LineBean> lineBeans) {
        // Null becomes an empty list, so drawing and lookup never meet a null list.
        lines = lineBeans == null ? new ArrayList<>() : lineBeans;
        invalidate();
    }

    public List<LineBean> getAllLine() {
        return lines;
    }

    public void showLine(int index) {
        current = index;
        // Sets every bean's select flag so only the chosen index is selected; an index that is not
        // in the list clears them all.
        for (LineBean line : lines) line.setSelect(line.getIndex() == index);
        invalidate();
    }

    /**
     * Matches the bean's index field, not its list position; if indexes repeat, the first match
     * wins.
     */
    private LineBean line(int index) {
        for (LineBean line : lines) {
            if (line.getIndex() == index) return line;
        }
        return null;
    }

    /** Shows the line of the index again across the middle of the view, or adds it. */
    public void addDefaultLine(int index) {
        // Before layout both sizes are 0, which would put both points at (0, 0).
        int w = getWidth(), h = getHeight();
        LineBean line = line(index);
        if (line == null) {
            // On a 1000 x 600 view a new line runs from (250, 300) to (750, 300), with a handle
            // radius argument of 15.
            line = new LineBean(new PointBean(getContext(), w / 4, h / 2, 15), new PointBean(getContext(), w * 3 / 4, h / 2, 15), index);
            lines.add(line);
        } else {
            moveTo(line.getStartPoint(), w / 4, h / 2);
            moveTo(line.getEndPoint(), w * 3 / 4, h / 2);
        }
        // Re-enables a line hidden by deleteBoundLine, then makes it the shown one.
        line.setEnable(1);
        showLine(index);
    }

    private static void moveTo(PointBean p, int x, int y) {
        p.setPointCenterX(x);
        p.setPointCenterY(y);
    }

    /** Whether (x, y) falls on the handle, with twice its radius as margin. */
    private static boolean touched(PointBean p, float x, float y) {
        // Compares squared distances, so no square root is needed: with getCircleR 10, a touch 18
        // px away hits (324 ≤ 400) and one 21 px away misses.
        float dx = x - p.getPointCenterX(), dy = y - p.getPointCenterY(), r = 2 * p.getCircleR();
        return dx * dx + dy * dy <= r * r;
    }

    public void deleteBoundLine(int index) {
        LineBean line = line(index);
        if (line != null) {
            // Hides the line rather than removing it, keeping list positions and the bean for a
            // later addDefaultLine.
            line.setEnable(0);
            invalidate();
        }
    }

    /** Turns the crossing direction of the shown line: both ways, one way, the other way. */
    public void changeDirection() {
        LineBean line = line(current);
        if (line != null) {
            // Cycles 0, 1, 2, 0; any non-negative value set elsewhere lands back in 0 to 2 after
            // one turn.
            line.setDirection((line.getDirection() + 1) % 3);
            invalidate();
        }
    }

    public void setOnCurrentLines(OnCurrentLinesListener listener) {
        onCurrentLinesListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LineBean line : lines) {
            // Only the current enabled line is drawn; the other beans stay in the list untouched.
            if (line.getEnable() == 0 || line.getIndex() != current) continue;
            PointBean a = line.getStartPoint(), b = line.getEndPoint();
            canvas.drawLine(a.getPointCenterX(), a.getPointCenterY(), b.getPointCenterX(), b.getPointCenterY(), linePaint);
            canvas.drawCircle(a.getPointCenterX(), a.getPointCenterY(), a.getCircleR(), pointPaint);
            canvas.drawCircle(b.getPointCenterX(), b.getPointCenterY(), b.getCircleR(), pointPaint);
            // the crossing direction: an arrow from the middle, square to the line
            float mx = (a.getPointCenterX() + b.getPointCenterX()) / 2f, my = (a.getPointCenterY() + b.getPointCenterY()) / 2f;
            float dx = b.getPointCenterX() - a.getPointCenterX(), dy = b.getPointCenterY() - a.getPointCenterY();
            // A normal to the line, scaled to twice the start handle's radius; max(1, ...) avoids
            // dividing by zero when the two ends meet. For a line from (0,0) to (100,0) with
            // radius 10 the normal is (0, 20), so the arrow ends 20 px below the middle.
            float len = (float) Math.max(1, Math.hypot(dx, dy)), nx = -dy / len * 2 * a.getCircleR(), ny = dx / len * 2 * a.getCircleR();
            // Direction 0 draws both arrows, 1 only the plus-normal one and 2 only the
            // minus-normal one.
            if (line.getDirection() != 2) canvas.drawLine(mx, my, mx + nx, my + ny, linePaint);
            if (line.getDirection() != 1) canvas.drawLine(mx, my, mx - nx, my - ny, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LineBean line = line(current);
        // Returning false leaves the touch unconsumed when no editable line is shown.
        if (line == null || line.getEnable() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = touched(line.getStartPoint(), event.getX(), event.getY()) ? line.getStartPoint()
                        : touched(line.getEndPoint(), event.getX(), event.getY()) ? line.getEndPoint() : null;
                // Only a down on a handle claims the gesture; otherwise the rest of the gesture is
                // not delivered to this view.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Clamps to the view bounds and truncates to int: a finger at x = -12.7 puts
                    // the point at 0.
                    moveTo(dragged, (int) Math.max(0, Math.min(getWidth(), event.getX())), (int) Math.max(0, Math.min(getHeight(), event.getY())));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener gets the beans' own point objects, so it sees the moved values
                // directly.
                if (dragged != null && onCurrentLinesListener != null) {
                    List<PointBean> points = new ArrayList<>();
                    points.add(line.getStartPoint());
                    points.add(line.getEndPoint());
                    onCurrentLinesListener.onCurrentLines(points);
                }
                // Cleared so the next gesture must hit a handle again before it can drag.
                dragged = null;
                return true;
            default:
                return false;
        }
    }
}
