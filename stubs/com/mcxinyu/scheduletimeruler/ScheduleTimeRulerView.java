// Stands in for ScheduleTimeRuler's ScheduleTimeRulerView: a scaled time ruler that draws spans (CardModel).
package com.mcxinyu.scheduletimeruler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.mcxinyu.scheduletimeruler.model.CardModel;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTimeRulerView extends ScaleTimeRulerView {
    private final List<CardModel> data = new ArrayList<>();

    public ScheduleTimeRulerView(Context context) {
        this(context, null);
    }

    public ScheduleTimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<CardModel> models) {
        data.clear();
        if (models != null) data.addAll(models);
        invalidate();
    }

    public void moreData(List<CardModel> models) {
        if (models != null) data.addAll(models);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        for (CardModel m : data) {
            int color;
            try {
                color = getContext().getColor(m.getBackground());
            } catch (Resources.NotFoundException e) {
                color = m.getBackground();
            }
            paint.setColor(color);
            canvas.drawRect(xOf(m.getStartTime()), h / 2f, xOf(m.getEndTime()), h, paint);
        }
        super.onDraw(canvas);
    }
}
