/*
 * Shows a closed outline through draggable circular handles, held as PointBean objects in pixel
 * coordinates. Points arrive either as ready PointBeans or as 0 to 100 percentages scaled by the
 * measured size, and getPoints converts them back to percentages. A down within reach of a handle
 * picks it, moves drag it inside the bounds captured at the first draw, and every move redraws.
 * getShapeList builds starting triangle, square or pentagon layouts around the view centre.
 */
package com.bravavio.ac18pro.view.pd_area_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RegularPolygonShapeView extends View {

    /**
     * 画笔
     */
    private Paint pathPain;
    /**
     * 是否执行过一次的判断
     */
    private boolean justOneCount = false;
    /**
     * 控件宽
     */
    private int viewWidth;
    /**
     * 控件高
     */
    private int viewHeight;


    /**
     * Handle radius in dp; each PointBean converts it to pixels when it is created.
     */
    private int mCircleR = 8;

    /**
     * 所有点的集合
     */
    private ArrayList<PointBean> mPointBeans;
    /**
     * 按下的点
     */
    private PointBean pressPoint;

    public RegularPolygonShapeView(Context context) {
        super(context);
        initAttribute();
    }

    public RegularPolygonShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute();
    }

    public RegularPolygonShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute();
    }

    /**
     * 初始化传进来的Point
     */
    public void setPointBeans(ArrayList<PointBean> pointBeans) {
        // Stores the caller's list itself, so drags move the caller's PointBean objects, and
        // getPointBeans returns this same list.
        setVisibility(View.VISIBLE);
        this.mPointBeans = pointBeans;
        invalidate();
    }
    public void setPoints(List<Point> points){
        setVisibility(View.VISIBLE);
        // Percent inputs are scaled by the measured size, so this needs a measured view; before
        // measuring, every point lands at (0, 0).
        this.mPointBeans = relative2RealPoint(points);
        invalidate();
    }

    private void initAttribute() {
        //关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        pathPain = new Paint();
        pathPain.setAntiAlias(true);
        pathPain.setColor(Color.YELLOW);
        pathPain.setStyle(Paint.Style.STROKE);
        // Outline stroke of 2 dp, converted to pixels for the current display density.
        pathPain.setStrokeWidth(dp2px(2));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width and height are read once, at the first draw, and reused as the drag bounds; a
        // later resize does not update them.
        if (!justOneCount) {
            initJustOnce();
            justOneCount = true;
        }

        drawPointLineShape(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /*拿到点下去的那个点*/
                pressPoint = getPressDownPoint(event.getX(), event.getY());
                break;
            // Moves act only when the down landed on a handle; otherwise pressPoint is null and
            // nothing changes.
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                if (pressPoint != null) {
                    /*外界控件不要截获触摸事件*/
                    getParent().requestDisallowInterceptTouchEvent(true);
                    movePoint(moveX, moveY, pressPoint);


                    /*重新绘制*/
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting ends the drag; the moved handle keeps its new position.
                pressPoint = null;
                break;
        }
        return true;
    }

    /**
     * 移动点
     */
    private void movePoint(float moveX, float moveY, PointBean pointBean) {
        // Keeps the whole handle circle inside the view: with a 16 px radius in a 600 px wide
        // view, x is held between 16 and 584. Fractional positions are then truncated to whole
        // pixels.
        if (moveX < pointBean.getCircleR()) {
            moveX = pointBean.getCircleR();
        }
        if (moveX > viewWidth - pointBean.getCircleR()) {
            moveX = viewWidth - pointBean.getCircleR();
        }
        if (moveY < pointBean.getCircleR()) {
            moveY = pointBean.getCircleR();
        }
        if (moveY > viewHeight - pointBean.getCircleR()) {
            moveY = viewHeight - pointBean.getCircleR();
        }

        pointBean.setPointCenterX((int) moveX);
        pointBean.setPointCenterY((int) moveY);
    }

    /**
     * 获取按下的点
     */
    private PointBean getPressDownPoint(float x, float y) {
        // Handles are tested in list order and the first one within reach wins, so where handles
        // overlap the earlier one is picked. Reach is the radius plus 10 dp, for example 16 + 20 =
        // 36 px at density 2.
        if (mPointBeans != null) {
            for (int i = 0; i < mPointBeans.size(); i++) {
                PointBean pointBean = mPointBeans.get(i);
                /*点击的位置距离中心原点的距离，如果比半径小则点中了*/
                double distance = Math.sqrt((x - pointBean.getPointCenterX()) * (x - pointBean.getPointCenterX())
                        + (y - pointBean.getPointCenterY()) * (y - pointBean.getPointCenterY()));
                if (distance <= pointBean.getCircleR() + dp2px(10)) {
                    return pointBean;
                }
            }
        }
        return null;
    }

    /**
     * 绘制点线形状
     */
    private void drawPointLineShape(Canvas canvas) {
        if (mPointBeans != null) {
            /*将所有的点绘制出来并用线连起来*/
            Path path = new Path();
            // A new path is built on each draw: the first handle starts it, each later handle
            // extends it, and close joins the last back to the first. Handles are drawn before the
            // outline, so the outline lies over them; an empty list draws nothing.
            for (int i = 0; i < mPointBeans.size(); i++) {
                PointBean pointBean = mPointBeans.get(i);

                drawMyPoint(canvas, pointBean);
                if (i == 0) {
                    path.moveTo(pointBean.getPointCenterX(), pointBean.getPointCenterY());
                } else {
                    path.lineTo(pointBean.getPointCenterX(), pointBean.getPointCenterY());
                }
            }
            path.close();
            canvas.drawPath(path, pathPain);
        }
    }

    /**
     * 绘制自定义点
     */
    private void drawMyPoint(Canvas canvas, PointBean pointBean) {
        //内圆
        canvas.drawCircle(pointBean.getPointCenterX(), pointBean.getPointCenterY(), pointBean.getCircleR(), pointBean.getPointCirclePaintIn());
        //外圆
        canvas.drawCircle(pointBean.getPointCenterX(), pointBean.getPointCenterY(), pointBean.getCircleR()-pointBean.getStrokeWidth()/2, pointBean.getPointCirclePaintOut());
    }

    private void initJustOnce() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * dp转像素px
     */
    private float dp2px(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 获取对应图形中关联的点集合
     * @param sides 图形的边数
     */
    public ArrayList<PointBean> getShapeList(int sides) {
        // Builds a starting layout from the measured size. For 3 and 5 sides, vertices lie on a
        // circle of radius h / 4 around the centre, at angles k * 360 / sides measured clockwise
        // from the top. Four sides use getRectList, and any other count returns null.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int cx = w / 2;
        int cy = h / 2;
        int i = h / 4;

        if (sides == 3) {
            ArrayList<PointBean> list = new ArrayList<>();
            //等边三角形点
            //中点
            list.add(new PointBean(getContext(), cx, i,mCircleR));

            // The first vertex, (cx, h / 4), is the angle-0 top point, matching cy - i up to
            // integer rounding. In a 400 by 400 view the centre is (200, 200) and the radius is
            // 100.
            int a = 360 / sides;
            //右点
            int appearA = a;
            // An angle of 120 gives x = 200 + 100 * sin 120 = 286 and y = 200 - 100 * cos 120 =
            // 250, truncated by the int casts.
            int x_appearA = (int) (cx + (i * Math.sin(Math.toRadians(appearA))));
            int y_appearA = (int) (cy - (i * Math.cos(Math.toRadians(appearA))));
            list.add(new PointBean(getContext(), x_appearA, y_appearA,mCircleR));

            //left
            int appearB = 2 * a;
            // An angle of 240 gives (113, 250), the mirror image of the previous vertex.
            int x_appearB = (int) (cx + (i * Math.sin(Math.toRadians(appearB))));
            int y_appearB = (int) (cy - (i * Math.cos(Math.toRadians(appearB))));
            //封装起来
            list.add(new PointBean(getContext(), x_appearB, y_appearB,mCircleR));

            return list;
        }
        if (sides == 4) {
            //矩形
            return getRectList();
        } else if (sides == 5) {
            ArrayList<PointBean> list = new ArrayList<>();
            //五边形点
            //中点
            list.add(new PointBean(getContext(), cx, i,mCircleR));

            // Steps of 72 degrees; in the 400 by 400 view, 72 degrees gives (295, 169), and the
            // later vertices continue clockwise.
            int a = 360 / sides;
            //右点
            int appearA = a;
            int x_appearA = (int) (cx + (i * Math.sin(Math.toRadians(appearA))));
            int y_appearA = (int) (cy - (i * Math.cos(Math.toRadians(appearA))));
            list.add(new PointBean(getContext(), x_appearA, y_appearA,mCircleR));


            //right
            int appearB = 2 * a;
            int x_appearB = (int) (cx + (i * Math.sin(Math.toRadians(appearB))));
            int y_appearB = (int) (cy - (i * Math.cos(Math.toRadians(appearB))));
            //封装起来
            list.add(new PointBean(getContext(), x_appearB, y_appearB,mCircleR));

            //left
            int appearC = 3 * a;
            int x_appearC = (int) (cx + (i * Math.sin(Math.toRadians(appearC))));
            int y_appearC = (int) (cy - (i * Math.cos(Math.toRadians(appearC))));
            //封装起来
            list.add(new PointBean(getContext(), x_appearC, y_appearC,mCircleR));

            //left
            int appearD = 4 * a;
            int x_appearD = (int) (cx + (i * Math.sin(Math.toRadians(appearD))));
            int y_appearD = (int) (cy - (i * Math.cos(Math.toRadians(appearD))));
            //封装起来
            list.add(new PointBean(getContext(), x_appearD, y_appearD,mCircleR));


            return list;
        }
        return null;
    }

    /**
     * @return 获取正方形的点集合
     */
    private ArrayList<PointBean> getRectList() {
        ArrayList<PointBean> rectList = new ArrayList<>();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Builds a square of side h / 2 centred on x = w / 2, spanning y from h / 4 to 3h / 4,
        // listed clockwise from the top left. In a 600 by 400 view it spans x 200 to 400 and y 100
        // to 300.
        int margin = w / 2;
        int t = h / 4;
        Log.d("tag", "run: " + w + ",h:" + h);
        //顶部左边点
        rectList.add(new PointBean(getContext(), margin - t, t,mCircleR));
        //顶部右边点
        rectList.add(new PointBean(getContext(), margin + t, t,mCircleR));
        //底部右边点
        rectList.add(new PointBean(getContext(), margin + t, h * 3 / 4,mCircleR));
        //底部左边点
        rectList.add(new PointBean(getContext(), margin - t, h * 3 / 4,mCircleR));
        return rectList;
    }

    /**
     * 相对坐标-控件实际绘制坐标
     */
    public static class PointBean {

        /**
         * 画笔宽度
         */
        private float strokeWidth;

        /**
         * 圆半径
         */
        private float circleR;
        /**
         * 圆中心X坐标
         */
        private int pointCenterX;

        /**
         * 圆中心Y坐标
         */
        private int pointCenterY;

        /**
         * 内圆画笔
         */
        private Paint pointCirclePaintIn;

        /**
         * 外圆画笔
         */
        private Paint pointCirclePaintOut;

        /**
         * 是否被按下
         */
        private boolean isPress;

        /**
         * @param context
         * @param x 圆中心X坐标
         * @param y 圆中心Y坐标
         * @param r 圆半径(dp)
         */
        public PointBean(Context context, int x, int y, int r) {
            // Stroke and radius are given in dp and stored in pixels; the centre is stored in
            // pixels as passed.
            strokeWidth = dp2px(context, 2);
            circleR = dp2px(context, r);

            pointCenterX = x;
            pointCenterY = y;

            // Each handle owns its paints: a green fill at the full radius, then a yellow 2 dp
            // ring at the radius minus half the stroke, so the ring's outer edge meets the edge of
            // the fill.
            pointCirclePaintIn = new Paint();
            pointCirclePaintIn.setAntiAlias(true);
            pointCirclePaintIn.setStyle(Paint.Style.FILL);
            pointCirclePaintIn.setColor(Color.GREEN);


            pointCirclePaintOut = new Paint();
            pointCirclePaintOut.setAntiAlias(true);
            pointCirclePaintOut.setStyle(Paint.Style.STROKE);
            pointCirclePaintOut.setStrokeWidth(strokeWidth);
            pointCirclePaintOut.setColor(Color.YELLOW);

        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getCircleR() {
            return circleR;
        }

        public void setCircleR(float circleR) {
            this.circleR = circleR;
        }

        public int getPointCenterX() {
            return pointCenterX;
        }

        public void setPointCenterX(int pointCenterX) {
            this.pointCenterX = pointCenterX;
        }

        public int getPointCenterY() {
            return pointCenterY;
        }

        public void setPointCenterY(int pointCenterY) {
            this.pointCenterY = pointCenterY;
        }

        public Paint getPointCirclePaintOut() {
            return pointCirclePaintOut;
        }

        public void setPointCirclePaintOut(Paint pointCirclePaintOut) {
            this.pointCirclePaintOut = pointCirclePaintOut;
        }

        public Paint getPointCirclePaintIn() {
            return pointCirclePaintIn;
        }

        public void setPointCirclePaintIn(Paint pointCirclePaintIn) {
            this.pointCirclePaintIn = pointCirclePaintIn;
        }

        public boolean isPress() {
            return isPress;
        }

        public void setPress(boolean press) {
            isPress = press;
        }

        /**
         * dp转px
         */
        private float dp2px(Context context, int value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        @Override
        public String toString() {
            return "PointBean{" +
                    ", pointCenterX=" + pointCenterX +
                    ", pointCenterY=" + pointCenterY +
                    '}';
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it show on the next draw.
     */
    public ArrayList<PointBean> getPointBeans(){
       return mPointBeans;
    }

    public void resetPoints(List<Point> points){
        // Refills the current list in place, so mPointBeans must already be set through setPoints
        // or setPointBeans. The view is then hidden until one of those methods makes it visible
        // again.
        mPointBeans.clear();
        ArrayList<PointBean> pointBeans = relative2RealPoint(points);
        mPointBeans.addAll(pointBeans);
        setVisibility(View.GONE);
        invalidate();

    }

    private ArrayList<PointBean> relative2RealPoint(List<Point> points){
        ArrayList<PointBean> realPointBeanList = new ArrayList<>();
        // A null list yields an empty one. For example, (50, 25) in a measured 600 by 400 view
        // becomes (300, 100).
        if(points!=null){
            for(int i=0;i<points.size();i++){
                Point point = points.get(i);
                int pointCenterX = point.x * getMeasuredWidth() /100;
                int pointCenterY = point.y * getMeasuredHeight() /100;
                realPointBeanList.add(new PointBean(getContext(),pointCenterX,pointCenterY,mCircleR));
            }
        }
        return realPointBeanList;
    }

    private ArrayList<Point> realPoint2RelativePoint(List<PointBean> pointBeans){
        ArrayList<Point> pointList = new ArrayList<>();
        if(pointBeans!=null){
            for(int i=0;i<pointBeans.size();i++){
                PointBean pointBean = pointBeans.get(i);
                // Integer division truncates, so a round trip can drift down by one: 33 % of 610
                // px stores 201, which reads back as 20100 / 610 = 32. A measured width or height
                // of zero makes this throw.
                int x_ratio = pointBean.pointCenterX*100/getMeasuredWidth();
                int y_ratio = pointBean.pointCenterY*100/getMeasuredHeight();
                Point p = new Point(x_ratio,y_ratio);
                pointList.add(p);
            }
        }
        return pointList;
    }

    public List<Point> getPoints(){
        // Each call returns a new list of percent points, so editing it does not move the handles.
        return realPoint2RelativePoint(mPointBeans);
    }
}
