/*
 * Holds the area in mPoints as integer percentages, 0 to 100, of the padded content box, and
 * converts them to pixels on every draw, joining consecutive points and closing the last back to
 * the first. In rectangle mode a drag replaces the list with the four clamped corners of the
 * dragged box, and a box with no area is cleared on release. In polygon mode each finger lift
 * appends one point until mMaxPolygonPointNum is reached, after which the listener is told.
 * initDraw and resetPoints load points from outside; resetPoints also makes the next polygon touch
 * start from an empty list.
 */
package com.bravavio.ac18pro.view.pd_area_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Lets the user draw a rectangle or polygon area; points are stored as percentages of the content size.
 */
public class PDAreaView extends View {

    public static final int AREA_MODE_RECT = 0;
    public static final int AREA_MODE_Polygon = 1;
    Paint mPaint ;
    Paint mPaintCircle;
    Paint mPaintDash;
    public static interface PDAreaEventListener{
        void onPolygonPointMaxNum();
    }
    public static final String TAG = "PDAreaView";
    /**
     * Stroke width in pixels, shared by all instances; half of it offsets every drawn coordinate.
     */
    static int strock_width = 6 ;
    PDAreaEventListener listener;
    public int mMode = AREA_MODE_RECT;
    /**
     * Percent coordinates in drawing order; touch handling replaces or extends this list in place.
     */
    public List<Point> mPoints = new LinkedList<>();
    /**
     * Default polygon point cap, used until initDraw sets another.
     */
    int mMaxPolygonPointNum = 5;



    public PDAreaView(Context context) {
        super(context);
        init(null, 0);
    }

    public PDAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PDAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(strock_width);

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);

        mPaintDash = new Paint();
        mPaintDash.setColor(Color.BLUE);
        mPaintDash.setAntiAlias(true);
        // Dashes of 20 px on and 10 px off mark the closing segment in polygon mode.
        mPaintDash.setPathEffect(new DashPathEffect(new float[]{20f,10f},0f));
        mPaintDash.setStyle(Paint.Style.STROKE);
        mPaintDash.setStrokeWidth(strock_width);
        mPath = new Path();

    }

    /**
     * Copies the given points into the view's own list and leaves mFirstDraw as it is.
     */
    public void initDraw(int mode,List<Point > points,int polygon_max_point_num){
        mMode = mode;
        mPoints.clear();
        mPoints.addAll(points);
        mMaxPolygonPointNum = polygon_max_point_num;
        for(Point p:points){
            Log.d(TAG, p.toString() );
        }
        invalidate();
    }

    /**
     * Stays true until the first polygon-mode touch, which then empties the list so drawing starts
     * fresh; resetPoints sets it again.
     */
    boolean mFirstDraw = true;
    public void resetPoints(List<Point> points) {
        mPoints.clear();
        mPoints.addAll(points);
        mFirstDraw = true;
        invalidate();
    }

    public void setEventListener(PDAreaEventListener listener){
        this.listener = listener;
    }

    public void clearPoints() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Content size excludes padding, and each percentage maps to pixels as p * size / 100; for
        // example, x = 50 in 400 px of content gives 200.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // Shifting every coordinate by half the stroke (3 px) keeps a line at 0 % fully inside the
        // view instead of half outside the left or top edge.
        int strock_width_offset = strock_width/2;

        Log.d(TAG,"contentWidth:"+contentWidth+" contentHeight:"+contentHeight);
        int startPointX = -1;
        int startPointY = -1;
        // Joins each point to the one before it; after the loop, startPointX and startPointY hold
        // the last point, which the closing segment below uses.
        for(Point point: mPoints){
            int endPointX = point.x * contentWidth/100;
            int endPointY = point.y * contentHeight/100;
            if(startPointX>=0){
                Log.d(TAG, "draw startPointX:"+startPointX+" startPointY:"+startPointY);
                canvas.drawLine(startPointX+strock_width_offset,startPointY+strock_width_offset,endPointX+strock_width_offset,endPointY+strock_width_offset,mPaint);
            }
            startPointX = endPointX;
            startPointY = endPointY;
        }
        // Closes the shape from the last point back to the first: dashed, with red-and-yellow
        // rings at both ends, in polygon mode, and solid otherwise. With a single point both ends
        // coincide, so in polygon mode only the rings show.
        if(mPoints.size()>=1){
            Point start = mPoints.get(0);
            int endPointX = start.x * contentWidth/100;
            int endPointY = start.y * contentHeight/100;
            if(mMode==AREA_MODE_Polygon){
                mPath.reset();
                mPath.moveTo(startPointX+strock_width_offset,startPointY+strock_width_offset);
                mPath.lineTo(endPointX+strock_width_offset,endPointY+strock_width_offset);
                canvas.drawPath(mPath,mPaintDash);

                // Each ring is a red 12 px disc with an 8 px yellow disc drawn on top.
                mPaintCircle.setColor(Color.RED);
                canvas.drawCircle(endPointX+strock_width_offset,endPointY+strock_width_offset,12,mPaintCircle);
                canvas.drawCircle(startPointX+strock_width_offset,startPointY+strock_width_offset,12,mPaintCircle);
                mPaintCircle.setColor(Color.YELLOW);
                canvas.drawCircle(endPointX+strock_width_offset,endPointY+strock_width_offset,8,mPaintCircle);
                canvas.drawCircle(startPointX+strock_width_offset,startPointY+strock_width_offset,8,mPaintCircle);

            }else{
                canvas.drawLine(startPointX+strock_width_offset,startPointY+strock_width_offset,endPointX+strock_width_offset,endPointY+strock_width_offset,mPaint);
            }
        }
    }

    boolean isDrawRectStart = false;
    private Path mPath;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // Touch positions become percents as (int) x * 100 / contentWidth, which truncates: x =
        // 123.7 in 400 px gives 123 * 100 / 400 = 30. Content width and height must be non-zero,
        // or the integer division throws.
        if( mMode==AREA_MODE_RECT){
            switch (event.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_DOWN:
                    // A down starts a new box: parent views are asked not to take the gesture, and
                    // the list keeps only the anchor corner.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isDrawRectStart = true;
                    mPoints.clear();

                    Point firstPoint = new Point( (int)event.getX() * 100/contentWidth ,(int)event.getY() * 100/contentHeight );
                    mPoints.add(firstPoint);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move lets the parent intercept again, then shares the corner update with
                    // the lift.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // fall through
                case MotionEvent.ACTION_UP:
                    Point firstPoint1 = mPoints.get(0);
                    Point secondPoint = new Point( (int)event.getX() * 100/contentWidth  ,(int)event.getY() * 100/contentHeight);
                    // The other two corners pair the anchor with the current position, so the list
                    // walks the box edge: down at (10, 20) with the current point at (60, 70)
                    // gives (10, 20), (60, 20), (60, 70), (10, 70).
                    Point thirdPoint = new Point( secondPoint.x, firstPoint1.y);
                    Point fourthPoint = new Point( firstPoint1.x ,secondPoint.y);
                    if(isDrawRectStart && mPoints.size()>0){

                        // Clamping pins corners dragged past the content to its edge, so a finger
                        // at 120 % stores 100. The anchor comes from the down event and is not
                        // clamped here.
                        if(thirdPoint.x>100){
                            thirdPoint.x=100;
                        }
                        if(thirdPoint.y>100){
                            thirdPoint.y=100;
                        }
                        if(secondPoint.x>100){
                            secondPoint.x=100;
                        }
                        if(secondPoint.y>100){
                            secondPoint.y=100;
                        }
                        if(fourthPoint.x>100){
                            fourthPoint.x=100;
                        }
                        if(fourthPoint.y>100){
                            fourthPoint.y=100;
                        }
                        if(thirdPoint.x<0){
                            thirdPoint.x=0;
                        }
                        if(thirdPoint.y<0){
                            thirdPoint.y=0;
                        }
                        if(secondPoint.x<0){
                            secondPoint.x=0;
                        }
                        if(secondPoint.y<0){
                            secondPoint.y=0;
                        }
                        if(fourthPoint.x<0){
                            fourthPoint.x=0;
                        }
                        if(fourthPoint.y<0){
                            fourthPoint.y=0;
                        }
                        // draw points
                        mPoints.clear();
                        mPoints.add(firstPoint1);
                        mPoints.add(thirdPoint);
                        mPoints.add(secondPoint);
                        mPoints.add(fourthPoint);

                    }
                    // On lift, a box whose end shares the anchor's x or y after clamping has no
                    // area and is cleared, for example down at (40, 10) and up at (40, 80).
                    if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
                        isDrawRectStart = false;
                        if(firstPoint1.x==secondPoint.x||firstPoint1.y==secondPoint.y)
                        {
                            mPoints.clear();
                            Log.d(TAG,"invalid rectangle");
                        }
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel only ends the drag; the last corners stay in the list.
                    isDrawRectStart = false;
                    break;
            }
        } else if(mMode==AREA_MODE_Polygon ){
            // This runs on every action, down included, so the first touch after construction or
            // resetPoints drops any loaded points before a point is added.
            if(mFirstDraw){
                mFirstDraw = false;
                mPoints.clear();
            }
            // Only a finger lift adds a point, so a drag adds just one point, where it ends.
            if((event.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP){
                if(mPoints.size()<mMaxPolygonPointNum){
                    Point newPoint = new Point( (int)event.getX() * 100/contentWidth  ,(int)event.getY() * 100/contentHeight);
                    // A lift outside the content, for example at 105 %, is consumed without adding
                    // a point or redrawing.
                    if(newPoint.x>100||newPoint.y>100||newPoint.x<0||newPoint.y<0) return true;//discard point
                    mPoints.add(newPoint);
                    invalidate();
                }else{
                    // Once the list is full, each further lift notifies the listener instead of
                    // adding a point.
                    Log.d(TAG,"reach max polygon points num");
                    if(listener!=null){
                        listener.onPolygonPointMaxNum();
                    }
                }

            }
        }
        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true;
    }
}
