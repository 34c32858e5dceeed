// Stands in for ScheduleTimeRuler's ScaleTimeRulerView: a time ruler whose tick spacing follows a scale level.
package com.mcxinyu.scheduletimeruler;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleTimeRulerView extends TimeRulerView {
    public enum Level {
        LEVEL_UNIT_1_MIN(60_000L), LEVEL_UNIT_5_MIN(300_000L), LEVEL_UNIT_15_MIN(900_000L),
        LEVEL_UNIT_30_MIN(1_800_000L), LEVEL_UNIT_1_HOUR(3_600_000L), LEVEL_UNIT_2_HOUR(7_200_000L);

        final long unitMs;

        Level(long unitMs) {
            this.unitMs = unitMs;
        }
    }

    private Level level = Level.LEVEL_UNIT_1_HOUR;

    public ScaleTimeRulerView(Context context) {
        this(context, null);
    }

    public ScaleTimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleLevel(Level level) {
        this.level = level;
        tickMs = level.unitMs;
        invalidate();
    }
}
