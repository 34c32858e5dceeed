// Stands in for cosmocalendar's ConnectedDays: days (epoch millis) marked in their own text colour.
package com.applikeysolutions.cosmocalendar.settings.lists.connected_days;

import java.util.Set;

public class ConnectedDays {
    private final Set<Long> days;
    private final int textColor;

    /**
     * Selected and disabled colours are dropped; cosmocalendar keeps them.
     */
    public ConnectedDays(Set<Long> days, int textColor, int selectedTextColor, int disabledTextColor) {
        this.days = days;
        this.textColor = textColor;
    }

    public Set<Long> getDays() {
        return days;
    }

    public int getTextColor() {
        return textColor;
    }
}
