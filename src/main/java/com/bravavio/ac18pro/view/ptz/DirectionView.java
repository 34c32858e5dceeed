/*
 * A circular joystick control for pan and tilt. It draws a ring, a knob and four chevrons, and
 * turns touches into a horizontal and a vertical code from PtzAction.Direction, sent through
 * DirectionListener. onMeasure sets the half sizes and the knob radius that both onDraw and
 * onTouch read. Pressing a chevron's hit box sends one direction. Dragging the knob maps its angle
 * to one of eight sectors and reports only when the sector changes. On release it sends None at
 * once, then again after 600 ms and after 1000 ms. setPtzDirection also stores the codes, and
 * onDraw uses them to highlight the pressed chevrons.
 */
package com.bravavio.ac18pro.view.ptz;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DirectionView extends View implements View.OnTouchListener {
    private DirectionListener directionListener;
    /**
     * Set in onMeasure. All drawing and hit testing is relative to halfWidth and halfHeight.
     */
    private int width;
    private int height;
    private int halfWidth;
    private int halfHeight;
    private int smallCircleRadius;

    private Paint paintCircleSide;
    private Paint paintCircleBg;
    private Paint paintCircleCenter;
    private Paint paintDirection;
    /**
     * Stroke width of the outer ring, also used to inset the ring and background radii.
     */
    private int sideWidth = 4;

    /**
     * Last codes passed to setPtzDirection. onDraw colours the matching chevrons blue.
     */
    private int pressDirectionH = PtzAction.Direction.None;
    private int pressDirectionV = PtzAction.Direction.None;

    /**
     * Knob centre while it is being dragged. -1 means no drag, and the knob is drawn unblurred at
     * the view centre. X and Y are always set and cleared together.
     */
    private int smallCircleCenterX = -1;
    private int smallCircleCenterY = -1;
    /**
     * Half the side, in pixels, of the square hit box around each chevron.
     */
    private int halfTouchWidth = 65;
    private Path path = new Path();

    /**
     * Sector from the previous move event, compared so the listener fires only on a change.
     */
    DIRECTION lastDirection = DIRECTION.NONE;
    /**
     * Bound to the looper of the thread that creates the view. It runs the repeated None reports
     * after release.
     */
    Handler upHandler = new Handler();
    private BlurMaskFilter blurMaskFilter;

    public DirectionView(Context context) {
        super(context);
        init();
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paintCircleSide = createPaintWithCommon(sideWidth, "#66ffffff", Paint.Style.STROKE);
        paintCircleBg = createPaintWithCommon(2, "#662a3845", Paint.Style.FILL);
        paintCircleCenter = createPaintWithCommon(2, "#ffffff", Paint.Style.FILL);
        paintDirection = createPaintWithCommon(6, "#ffffff", Paint.Style.STROKE);
        blurMaskFilter = new BlurMaskFilter(20,BlurMaskFilter.Blur.SOLID);
        // The view handles its own touches.
        setOnTouchListener(this);
    }

    /**
     * Shared setup for all four paints. Round joins and caps give the chevron strokes rounded
     * corners and tips.
     */
    private Paint createPaintWithCommon(int strokeWidth, String color, Paint.Style style){
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(style);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw side circle
        canvas.drawCircle(halfWidth, halfHeight, halfWidth - sideWidth / 2, paintCircleBg);
        // The fill radius is halfWidth-2, and the ring stroke of 4 is centred at halfWidth-4, so
        // with halfWidth 200 the ring covers 194–198 and its outer edge meets the fill's edge.
        canvas.drawCircle(halfWidth, halfHeight, halfWidth - sideWidth, paintCircleSide);

        // draw center circle
        if(smallCircleCenterY != -1){
            // The blur mask is only on while dragging. It has to be cleared in the other branch
            // because the paint is shared between frames.
            paintCircleCenter.setMaskFilter(blurMaskFilter);
            canvas.drawCircle(smallCircleCenterX, smallCircleCenterY, smallCircleRadius, paintCircleCenter);
        }else{
            paintCircleCenter.setMaskFilter(null);
            canvas.drawCircle(halfWidth, halfHeight, smallCircleRadius, paintCircleCenter);
        }

        // draw directions
        if(pressDirectionV == PtzAction.Direction.Up){
            paintDirection.setColor(Color.parseColor("#0000ff"));
        }else{
            paintDirection.setColor(Color.parseColor("#ffffff"));
        }
        path.reset();
        // Up chevron: apex at (halfWidth, halfHeight/2-45), with arms 25 px out to each side and
        // 25 px down.
        path.moveTo(halfWidth-25, halfHeight/2-20);
        path.lineTo(halfWidth, halfHeight/2-45);
        path.lineTo(halfWidth+25, halfHeight/2-20);
        canvas.drawPath(path, paintDirection);


        if(pressDirectionH == PtzAction.Direction.Right){
            paintDirection.setColor(Color.parseColor("#0000ff"));
        }else{
            paintDirection.setColor(Color.parseColor("#ffffff"));
        }
        path.reset();
        // Right chevron at x = 1.5·halfWidth, pointing right, and mirrored by the left one at
        // halfWidth/2.
        path.moveTo(halfWidth/2+halfWidth+20, (float) halfHeight-25);
        path.lineTo(halfWidth/2+halfWidth+45, (float) halfHeight);
        path.lineTo(halfWidth/2+halfWidth+20, (float) halfHeight+25);
        canvas.drawPath(path, paintDirection);


        if(pressDirectionV == PtzAction.Direction.Down){
            paintDirection.setColor(Color.parseColor("#0000ff"));
        }else{
            paintDirection.setColor(Color.parseColor("#ffffff"));
        }
        path.reset();
        path.moveTo(halfWidth-25, (float) halfHeight+halfHeight/2+20);
        path.lineTo(halfWidth, (float) halfHeight+halfHeight/2+45);
        path.lineTo(halfWidth+25, (float) halfHeight+halfHeight/2+20);
        canvas.drawPath(path, paintDirection);


        if(pressDirectionH == PtzAction.Direction.Left){
            paintDirection.setColor(Color.parseColor("#0000ff"));
        }else{
            paintDirection.setColor(Color.parseColor("#ffffff"));
        }
        path.reset();
        path.moveTo(halfWidth/2-20, (float) halfHeight-25);
        path.lineTo(halfWidth/2-45, (float) halfHeight);
        path.lineTo(halfWidth/2-20, (float) halfHeight+25);
        canvas.drawPath(path, paintDirection);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Coordinates are truncated to ints and are relative to this view.
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                // Drops any pending release repeats so a late None can't arrive after the new
                // press.
                upHandler.removeCallbacksAndMessages(null);
                lastDirection = DIRECTION.NONE;
                // The knob hit test uses its square bounding box. Grabbing the knob only starts a
                // drag and sends no direction yet.
                if (x > halfWidth - smallCircleRadius && x < halfWidth + smallCircleRadius && y > halfHeight - smallCircleRadius && y < halfHeight + smallCircleRadius) {
                    smallCircleCenterX = x;
                    smallCircleCenterY = y;
                    return true;
                }
                // Chevron hit boxes sit 30 px further out than the chevron bases. With height 400,
                // halfHeight is 200 and the Up box spans y 5–135 within halfWidth±65.
                if (x > halfWidth - halfTouchWidth && x < halfWidth + halfTouchWidth) {
                    if (y > halfHeight / 2 - halfTouchWidth - 30 && y < halfHeight / 2 + halfTouchWidth - 30) {
                        setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Up);
                    } else if (y > halfHeight + halfHeight / 2 + 30 - halfTouchWidth && y < halfHeight + halfHeight / 2 + 30 + halfTouchWidth) {
                        setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Down);
                    }
                }
                if (y > halfHeight - halfTouchWidth && y < halfHeight + halfTouchWidth) {
                    if (x > halfWidth / 2 - halfTouchWidth - 30 && x < halfWidth / 2 + halfTouchWidth - 30) {
                        setPtzDirection(PtzAction.Direction.Left, PtzAction.Direction.None);
                    } else if (x > halfWidth + halfWidth / 2 + 30 - halfTouchWidth && x < halfWidth + halfWidth / 2 + 30 + halfTouchWidth) {
                        setPtzDirection(PtzAction.Direction.Right, PtzAction.Direction.None);
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Without a knob grab, moves only redraw, so a direction chosen by pressing a
                // chevron stays until release.
                if (smallCircleCenterX == -1) {
                    invalidate();
                    return true;
                }
                // The knob centre is clamped to this distance from the middle. With a 400×400
                // view: knob radius 50, maxRadius 115, and a drag to dx=230 puts the knob at
                // x=200+230·115/230=315.
                int maxRadius = halfHeight - smallCircleRadius - 35;
                int differX = x - halfWidth;
                int differY = y - halfHeight;
                // Only reached from the clamp branch when pathWidth > maxRadius, so the division
                // below is by a positive pathWidth.
                int pathWidth = (int) Math.hypot(differX, differY);
                if (pathWidth > maxRadius) {
                    smallCircleCenterX = halfWidth + differX * maxRadius / pathWidth;
                    smallCircleCenterY = halfHeight + differY * maxRadius / pathWidth;
                } else {
                    smallCircleCenterX = x;
                    smallCircleCenterY = y;
                    // Dead zone of radius 70 px. Inside it no sector applies, and None is sent
                    // once if a direction was active.
                    if (pathWidth < 70) {
                        // 如果按下的方向改变了，发通知，返回
                        if (lastDirection != DIRECTION.NONE) {
                            setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                        }
                        lastDirection = DIRECTION.NONE;
                        invalidate();
                        return true;
                    }
                }
                // atan gives -90° to 90°. Screen y grows downward, so the sign meaning flips
                // between halves. When dx is 0, the double division gives ±Infinity and the angle
                // becomes ±90°, which takes the right-hand branch.
                double angle = Math.toDegrees(Math.atan((smallCircleCenterY - halfHeight) * 1d / (smallCircleCenterX - halfWidth)));
                if (smallCircleCenterX < halfWidth) {    //left
                    // Left half, in 30° bands: above 60 is Up, 30–60 is Left+Up, ±30 is Left, -30
                    // to -60 is Left+Down, and the rest is Down. dx=-100, dy=-100 gives 45°, which
                    // is Left+Up.
                    if (angle > 60) {
                        if (lastDirection != DIRECTION.UP) {
                            setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Up);
                        }
                        lastDirection = DIRECTION.UP;
                    } else if (angle > 30) {
                        if (lastDirection != DIRECTION.LEFT_UP) {
                            setPtzDirection(PtzAction.Direction.Left, PtzAction.Direction.Up);
                        }
                        lastDirection = DIRECTION.LEFT_UP;
                    } else if (angle > -30) {
                        if (lastDirection != DIRECTION.LEFT) {
                            setPtzDirection(PtzAction.Direction.Left, PtzAction.Direction.None);
                        }
                        lastDirection = DIRECTION.LEFT;
                    } else if (angle > -60) {
                        if (lastDirection != DIRECTION.LEFT_DOWN) {
                            setPtzDirection(PtzAction.Direction.Left, PtzAction.Direction.Down);
                        }
                        lastDirection = DIRECTION.LEFT_DOWN;
                    } else {
                        if (lastDirection != DIRECTION.DOWN) {
                            setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Down);
                        }
                        lastDirection = DIRECTION.DOWN;
                    }
                } else { //right
                    // Right half: a positive angle means below the centre, so the same bands map
                    // to Down, Right+Down, Right, Right+Up and Up.
                    if (angle > 60) {
                        if (lastDirection != DIRECTION.DOWN) {
                            setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Down);
                        }
                        lastDirection = DIRECTION.DOWN;
                    } else if (angle > 30) {
                        if (lastDirection != DIRECTION.RIGHT_DOWN) {
                            setPtzDirection(PtzAction.Direction.Right, PtzAction.Direction.Down);
                        }
                        lastDirection = DIRECTION.RIGHT_DOWN;
                    } else if (angle > -30) {
                        if (lastDirection != DIRECTION.RIGHT) {
                            setPtzDirection(PtzAction.Direction.Right, PtzAction.Direction.None);
                        }
                        lastDirection = DIRECTION.RIGHT;
                    } else if (angle > -60) {
                        if (lastDirection != DIRECTION.RIGHT_UP) {
                            setPtzDirection(PtzAction.Direction.Right, PtzAction.Direction.Up);
                        }
                        lastDirection = DIRECTION.RIGHT_UP;
                    } else {
                        if (lastDirection != DIRECTION.UP) {
                            setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Up);
                        }
                        lastDirection = DIRECTION.UP;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Release or cancel sends None, recentres the knob and resets the sector. It then
                // schedules None again at 600 ms and 1000 ms, and the next ACTION_DOWN cancels
                // these.
                setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                smallCircleCenterX = -1;
                smallCircleCenterY = -1;
                lastDirection = DIRECTION.NONE;
                upHandler.removeCallbacksAndMessages(null);
                upHandler.postDelayed(() -> {
                    setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                    upHandler.postDelayed(() -> {
                        setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                    }, 400);
                }, 600);
            }
            // Redraws after every handled event so the knob and the highlights follow the touch.
            invalidate();
        }catch (Exception e){
            // Any exception is printed and the event is still consumed.
            e.printStackTrace();
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Drag sectors. onTouch compares them only for equality, to spot changes.
     */
    enum DIRECTION {NONE, LEFT_DOWN, LEFT, LEFT_UP, UP, RIGHT_UP, RIGHT, RIGHT_DOWN, DOWN}

    /**
     * Notifies the listener first and then stores the codes that onDraw reads on the next redraw.
     */
    private void setPtzDirection(int directionH, int directionV) {
        // Logs every reported pair at error level.
        Log.e("xtm","directionH:"+directionH+",directionV:"+directionV);
        if(null!=directionListener){
            directionListener.onPtzDirection(directionH,directionV);
        }

        pressDirectionH = directionH;
        pressDirectionV = directionV;
    }

    /**
     * Codes used for both axes: Left or Right horizontally, Up or Down vertically, and None (0)
     * for no movement on that axis.
     */
    public static class PtzAction {
        public static class Direction{
            public static int Up = 1;        //向上
            public static int Down = 2;      //向下
            public static int Left = 3;      //向左
            public static int Right = 4;     //向右
            public static int None = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModle = MeasureSpec.getMode(widthMeasureSpec);
        int heightModle = MeasureSpec.getMode(widthMeasureSpec);
        // For AT_MOST and EXACTLY specs, the size is the spec's size.
        width = getSize(widthModle, widthMeasureSpec);
        height = getSize(heightModle, heightMeasureSpec);
        halfWidth = width / 2;
        halfHeight = height / 2;
        // The knob radius is an eighth of the width: a 400 px wide view gives halfWidth 200 and
        // radius 50.
        smallCircleRadius = halfWidth / 4;
    }


    private int getSize(int modle, int defaultSize){
        int result = 0;
        switch (modle){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = MeasureSpec.getSize(defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }
        return result;
    }

    public void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    /**
     * setPtzDirection calls this with the horizontal code first and the vertical code second.
     */
    public interface DirectionListener {
        void onPtzDirection(int direction1,int direction2);
    }
}
