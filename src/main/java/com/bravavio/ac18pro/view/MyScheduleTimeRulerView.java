/*
 * Extends the schedule time ruler view to count the fingers put down in the current gesture, while
 * the parent still handles every touch.
 */
package com.bravavio.ac18pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mcxinyu.scheduletimeruler.ScheduleTimeRulerView;

public class MyScheduleTimeRulerView extends ScheduleTimeRulerView {

    private int pointCount;

    public MyScheduleTimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScheduleTimeRulerView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // The first finger resets the count to 1, and each later pointer-down case adds one. Other
        // actions leave the count as it is.
        switch (paramMotionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                pointCount=1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case 261:
                pointCount++;
                break;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public int getPointCount(){
        return pointCount;
    }
}
