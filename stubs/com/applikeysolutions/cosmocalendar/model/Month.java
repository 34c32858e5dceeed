// Stands in for cosmocalendar's Month: the shown month, named "yyyy-MM" (month from 1).
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.Locale;

public class Month {
    private final Day firstDay;

    public Month(Calendar anyDay) {
        Calendar c = (Calendar) anyDay.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        firstDay = new Day(c);
    }

    public Day getFirstDay() {
        return firstDay;
    }

    public String getMonthName() {
        Calendar c = firstDay.getCalendar();
        return String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }
}
