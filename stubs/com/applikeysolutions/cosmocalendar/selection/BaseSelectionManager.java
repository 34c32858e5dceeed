// Stands in for cosmocalendar's selection manager: keeps the picked days (one, in single mode).
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.ArrayList;
import java.util.List;

/**
 * cosmocalendar's version is abstract, one subclass per selection type; this one class serves all.
 */
public class BaseSelectionManager {
    private final List<Day> days = new ArrayList<>();
    private final Runnable onChange;
    private boolean single = true;

    public BaseSelectionManager(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void toggleDay(Day day) {
        if (days.contains(day)) {
            days.remove(day);
        } else {
            if (single) days.clear();
            days.add(day);
        }
        if (onChange != null) onChange.run();
    }

    public boolean isDaySelected(Day day) {
        return days.contains(day);
    }

    public List<Day> getSelectedDays() {
        return days;
    }

    public void clearSelections() {
        days.clear();
        if (onChange != null) onChange.run();
    }
}
