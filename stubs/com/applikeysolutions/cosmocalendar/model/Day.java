// Stands in for cosmocalendar's Day: one calendar day.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        this.calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.calendar.set(Calendar.MINUTE, 0);
        this.calendar.set(Calendar.SECOND, 0);
        this.calendar.set(Calendar.MILLISECOND, 0);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isSameDay(Calendar c) {
        return calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Day && isSameDay(((Day) o).calendar);
    }

    @Override
    public int hashCode() {
        return calendar.get(Calendar.YEAR) * 400 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
