/*
 * A round on-screen joystick for pan and tilt: it draws a pad with four arrow triangles and a
 * center knob, and turns touches into a horizontal and a vertical direction code sent to a
 * listener. onMeasure sets the center point and knob radius that both onDraw and onTouch depend
 * on. onTouch updates the knob position and the pressed-direction fields, then calls invalidate so
 * onDraw repaints from that state. A tap on an arrow zone sends one direction. A drag that starts
 * on the knob maps the knob's angle into eight sectors and sends only when the sector changes. On
 * release it sends a stop at once, then again 600 ms and 1000 ms later.
 */
package com.bravavio.ac18pro.view.ptz;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bravavio.ac18pro.R;

/**
 * Registers itself as its own OnTouchListener in init, and every constructor calls init, so the
 * paints and the touch wiring exist whichever constructor inflation uses.
 */
public class DirectionView2 extends View implements View.OnTouchListener {
    public DirectionView2(Context context) {
        super(context);
        init();
    }

    public DirectionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectionView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Assigned only in onMeasure and zero before the first measure pass; drawing and hit-testing
     * both assume the view has been measured.
     */
    private int width, height;
    private int halfWidth, halfHeight;
    /**
     * Rim stroke width; onDraw insets the background and rim circles by this amount so the stroke
     * stays inside the view.
     */
    private int sideWidth = 4;
    private Paint paintCircleBg;
    private Paint paintCircleSide;
    private Paint paintDirection;
    private Paint paintCircleCenter;

    /**
     * The last codes passed to setPtzDirection; onDraw paints an arrow green when its code matches
     * these.
     */
    private int pressDirectionH = 0;
    private int pressDirectionV = 0;

    /**
     * Both are -1 when no knob drag is in progress; onDraw then draws the knob at the center
     * without glow, and ACTION_MOVE is ignored.
     */
    private int smallCircleCenterX = -1;
    private int smallCircleCenterY = -1;
    /**
     * A third of halfWidth, so a 300 px wide view gives halfWidth 150 and a radius of 50.
     */
    private int smallCircleRadius;
    private BlurMaskFilter blurMaskFilter;

    /**
     * Half the side length, in pixels, of the square tap zone around each arrow.
     */
    private int halfTouchWidth = 65;

    private void init() {
        getResources().getColor(R.color.white);
        //画侧边
        paintCircleSide = createPaintWithCommon(sideWidth, "#FFC4C4C4", Paint.Style.STROKE);
        //画圆背景
        paintCircleBg = createPaintWithCommon(2, "#FFFDFDFD", Paint.Style.FILL);
        //画中间小圆点背景
        paintCircleCenter = createPaintWithCommon(2, "#32A8DF", Paint.Style.FILL);
        //画方向背景
        paintDirection = createPaintWithCommon(6, "#ffffff", Paint.Style.FILL);

        // A SOLID blur of radius 20 gives the knob a glow that is drawn only while it is being
        // dragged.
        blurMaskFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID);
        setOnTouchListener(this);
    }

    /**
     * Every paint is antialiased with round joins and caps; Color.parseColor throws
     * IllegalArgumentException on a malformed color string.
     */
    private Paint createPaintWithCommon(int strokeWidth, String color, Paint.Style style) {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(style);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Reused for all four arrows and reset before each one, so onDraw does not allocate a new path
     * per arrow.
     */
    private Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //整个圆背景
        canvas.drawCircle(halfWidth, halfHeight, halfWidth - sideWidth / 2, paintCircleBg);
        //侧边
        canvas.drawCircle(halfWidth, halfHeight, halfWidth - sideWidth, paintCircleSide);

        //中间小圆点背景
        RadialGradient mRadialGradient;

        // The gradient is rebuilt every frame around the knob's current center, so its color rings
        // move with the knob.
        if (smallCircleCenterY != -1) {
            mRadialGradient = new RadialGradient(smallCircleCenterX, smallCircleCenterY, smallCircleRadius,
                    new int[]{Color.parseColor("#21B3E0"), Color.parseColor("#A6E44B"), Color.parseColor("#ddf5ba")},
                    null, Shader.TileMode.CLAMP);
            paintCircleCenter.setShader(mRadialGradient);
            //有阴影
            paintCircleCenter.setMaskFilter(blurMaskFilter);
            canvas.drawCircle(smallCircleCenterX, smallCircleCenterY, smallCircleRadius, paintCircleCenter);
        } else {
            mRadialGradient = new RadialGradient(halfWidth, halfHeight, smallCircleRadius,
                    new int[]{Color.parseColor("#21B3E0"), Color.parseColor("#A6E44B"), Color.parseColor("#ddf5ba")},
                    null, Shader.TileMode.CLAMP);
            paintCircleCenter.setShader(mRadialGradient);
            //画单纯的颜色
            paintCircleCenter.setMaskFilter(null);
            canvas.drawCircle(halfWidth, halfHeight, smallCircleRadius, paintCircleCenter);
        }
        //方向背景
        if (pressDirectionV == PtzAction.Direction.Up) {
            paintDirection.setColor(Color.parseColor("#62cc96"));
        } else {
            paintDirection.setColor(Color.parseColor("#7F7F7F"));
        }
        path.reset();
        path.moveTo(halfWidth - 25, halfHeight / 2 - 20);
        path.lineTo(halfWidth, halfHeight / 2 - 45);
        path.lineTo(halfWidth + 25, halfHeight / 2 - 20);
        path.close();
        canvas.drawPath(path, paintDirection);
        if (pressDirectionH == PtzAction.Direction.Right) {
            paintDirection.setColor(Color.parseColor("#62cc96"));
        } else {
            paintDirection.setColor(Color.parseColor("#7F7F7F"));
        }
        path.reset();
        // This path and the next two are not closed, but a FILL paint closes each contour when
        // filling, so they draw as solid triangles.
        path.moveTo(halfWidth + halfWidth / 2 + 20, halfHeight - 25);
        path.lineTo(halfWidth + halfWidth / 2 + 45, halfHeight);
        path.lineTo(halfWidth + halfWidth / 2 + 20, halfHeight + 25);
        canvas.drawPath(path, paintDirection);
        if (pressDirectionV == PtzAction.Direction.Down) {
            paintDirection.setColor(Color.parseColor("#62cc96"));
        } else {
            paintDirection.setColor(Color.parseColor("#7F7F7F"));
        }
        path.reset();
        // Mirrors the up arrow below the center; with halfHeight 150 the base is at y 245 and the
        // apex at y 270.
        path.moveTo(halfWidth - 25, halfHeight + halfHeight / 2 + 20);
        path.lineTo(halfWidth, halfHeight + halfHeight / 2 + 45);
        path.lineTo(halfWidth + 25, halfHeight + halfHeight / 2 + 20);
        canvas.drawPath(path, paintDirection);
        if (pressDirectionH == PtzAction.Direction.Left) {
            paintDirection.setColor(Color.parseColor("#62cc96"));
        } else {
            paintDirection.setColor(Color.parseColor("#7F7F7F"));
        }
        path.reset();
        path.moveTo(halfWidth / 2 - 20, halfHeight - 25);
        path.lineTo(halfWidth / 2 - 45, halfHeight);
        path.lineTo(halfWidth / 2 - 20, halfHeight + 25);
        canvas.drawPath(path, paintDirection);
    }

    /**
     * The sector reported during the current drag; compared before each send so the listener hears
     * only sector changes, not every move.
     */
    DIRECTION lastDirection = DIRECTION.NONE;
    /**
     * Runs the delayed stop calls after a release; it is created on the thread that constructs the
     * view and uses that thread's looper.
     */
    Handler upHandler = new Handler();
    long lastDownTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            int x, y;
            x = (int) event.getX();
            y = (int) event.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                // Cancels stops still pending from the previous release so they cannot interrupt
                // this new press.
                upHandler.removeCallbacksAndMessages(null);
                lastDirection = DIRECTION.NONE;
                // The knob hit test is a square of side 2 * smallCircleRadius around the center. A
                // hit starts a drag and returns before the arrow zones are checked.
                if (x > halfWidth - smallCircleRadius && x < halfWidth + smallCircleRadius
                        && y > halfHeight - smallCircleRadius && y < halfHeight + smallCircleRadius) {
                    smallCircleCenterX = x;
                    smallCircleCenterY = y;
                    return true;
                }
                // The up zone spans halfHeight / 2 - 30 ± 65; with halfHeight 150 that is y from
                // -20 to 110. The down zone spans y from 190 to 320. A tap here sends a direction
                // but does not start a drag, so later moves are ignored until release.
                if (x > halfWidth - halfTouchWidth && x < halfWidth + halfTouchWidth) {
                    if (y > halfHeight / 2 - halfTouchWidth - 30 && y < halfHeight / 2 + halfTouchWidth - 30) {
                        setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Up);
                    } else if (y > halfHeight / 2 + halfHeight + 30 - halfTouchWidth && y < halfHeight + halfHeight / 2 + 30 + halfTouchWidth) {
                        setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.Down);
                    }
                }
                // Same scheme on the x axis for the left and right arrows, using halfWidth in
                // place of halfHeight.
                if (y > halfHeight - halfTouchWidth && y < halfHeight + halfTouchWidth) {
                    if (x > halfWidth / 2 - halfTouchWidth - 30 && x < halfWidth / 2 + halfTouchWidth - 30) {
                        setPtzDirection(PtzAction.Direction.Left, PtzAction.Direction.None);
                    } else if (x > halfWidth / 2 + halfWidth + 30 - halfTouchWidth && x < halfWidth + halfWidth / 2 + 30 + halfTouchWidth) {
                        setPtzDirection(PtzAction.Direction.Right, PtzAction.Direction.None);
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (smallCircleCenterX != -1) {
                    // The farthest the knob may travel from the center. With halfHeight 150 and
                    // radius 50 it is 65, so a finger at offset (100, 0) has distance 100 and puts
                    // the knob at x 150 + 65 * 100 / 100 = 215, using integer division.
                    int maxRadius = halfHeight - smallCircleRadius - 35;
                    int offsetX = x - halfWidth;
                    int offsetY = y - halfHeight;
                    int distance = (int) Math.hypot(offsetX, offsetY);
                    if (distance > maxRadius) {
                        smallCircleCenterX = halfWidth + maxRadius * offsetX / distance;
                        smallCircleCenterY = halfHeight + maxRadius * offsetY / distance;
                    } else {
                        smallCircleCenterX = x;
                        smallCircleCenterY = y;
                        // Dead zone: within 70 px of the center, a stop is sent only if a sector
                        // was active, and the sector check below is skipped.
                        if (distance < 70) {
                            if (lastDirection != DIRECTION.NONE) {
                                setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                            }
                            lastDirection = DIRECTION.NONE;
                            invalidate();
                            return true;
                        }
                    }
                    // atan limits the angle to -90..90 degrees, and screen y grows downward. On
                    // the left half a positive angle therefore means above center, and on the
                    // right half it means below. Offset (-50, -100) gives atan(2) ≈ 63.4°, which
                    // is UP. An xOffset of zero gives ±Infinity and then ±90°, which the
                    // right-half branch maps to DOWN or UP.
                    double yOffset = 1.0 * (smallCircleCenterY - halfHeight);
                    double xOffset = 1.0 * (smallCircleCenterX - halfWidth);
                    double angle = Math.toDegrees(Math.atan(yOffset / xOffset));
                    // Each half splits into 30° bands: beyond ±60 is vertical, 30 to 60 on either
                    // side is diagonal, and within ±30 is horizontal.
                    if (smallCircleCenterX < halfWidth) {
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
                    } else {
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
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Stops at once and resets the knob and sector. The delayed lambdas then send two
                // more stops, 600 ms and 1000 ms after release.
                setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);

                smallCircleCenterX = -1;
                smallCircleCenterY = -1;
                lastDirection = DIRECTION.NONE;
                upHandler.removeCallbacksAndMessages(null);
                upHandler.postDelayed(() -> {
                    //松开后延时再发送两次停止
                    setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None);
                    upHandler.postDelayed(() -> setPtzDirection(PtzAction.Direction.None, PtzAction.Direction.None), 400);
                }, 600);
            }
            // Runs after every handled action, so the knob position and arrow highlights are
            // repainted from the new state.
            invalidate();
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the event is still consumed.
            e.printStackTrace();
        }
        // Returning true keeps this view receiving the rest of the gesture, including MOVE and UP.
        return true;
    }

    /**
     * Eight sectors plus NONE, used only for change detection inside onTouch; the listener
     * receives PtzAction codes instead.
     */
    enum DIRECTION {
        NONE, LEFT_DOWN, LEFT, LEFT_UP, UP, RIGHT_UP, RIGHT, RIGHT_DOWN, DOWN,

    }

    /**
     * The listener is notified before the fields are stored, and the fields update even when no
     * listener is set. The new highlight shows on the next invalidate.
     */
    private void setPtzDirection(int directionH, int directionV) {
        Log.e("xtm", "directionH:" + directionH + ",directionV:" + directionV);
        if (directionListener != null) {
            directionListener.onPtzDirection(directionH, directionV);
        }
        pressDirectionH = directionH;
        pressDirectionV = directionV;
    }

    /**
     * super.onMeasure records the measured size. The fields here come from the specs, and the knob
     * radius is derived from the half-width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        width = getSize(widthMode, widthMeasureSpec);
        height = getSize(heightMode, heightMeasureSpec);
        halfWidth = width / 2;
        halfHeight = height / 2;
        smallCircleRadius = halfWidth / 3;
    }

    private int getSize(int measureSpecMode, int measureSpec) {
        // For EXACTLY and AT_MOST this returns the size carried in the spec.
        if (measureSpecMode == MeasureSpec.EXACTLY || measureSpecMode == MeasureSpec.AT_MOST) {
            return MeasureSpec.getSize(measureSpec);
        } else if (measureSpecMode == MeasureSpec.UNSPECIFIED) {
            return measureSpec;
        }
        return 0;
    }

    private DirectionListener directionListener;

    /**
     * Horizontal codes use None, Left and Right, and vertical codes use None, Up and Down. (None,
     * None) means stop.
     */
    public static class PtzAction {
        public static class Direction {
            public static int Up = 1;
            public static int Down = 2;
            public static int Left = 3;
            public static int Right = 4;

            public static int None = 0;
        }
    }

    /**
     * Null is accepted, because setPtzDirection checks for a null listener before calling it.
     */
    public void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    /**
     * Every call carries both axes. It is invoked from touch handling and from the delayed stop
     * callbacks on upHandler's looper.
     */
    public interface DirectionListener {
        void onPtzDirection(int directionH, int directionV);
    }

}
