// Stands in for cosmocalendar's CalendarView: shows one month as a grid of days with previous/next
// buttons, marks connected days in their colour, lets a day be picked and reports month changes.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {
    private final List<ConnectedDays> connected = new ArrayList<>();
    private final BaseSelectionManager selectionManager = new BaseSelectionManager(this::render);
    private final TextView title;
    private final GridLayout grid;
    private Month month = new Month(Calendar.getInstance());
    private OnMonthChangeListener monthListener;
    private int orientation;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        Button prev = new Button(context), next = new Button(context);
        prev.setText("<");
        next.setText(">");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        prev.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        render();
    }

    /** Shows the month before (-1) or after (+1) the current one. */
    public void moveMonth(int delta) {
        Calendar c = (Calendar) month.getFirstDay().getCalendar().clone();
        c.add(Calendar.MONTH, delta);
        month = new Month(c);
        render();
        if (monthListener != null) monthListener.onMonthChanged(month);
    }

    private Integer connectedColor(Day day) {
        for (ConnectedDays cd : connected) {
            for (Long t : cd.getDays()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(t);
                if (day.isSameDay(c)) return cd.getTextColor();
            }
        }
        return null;
    }

    private void render() {
        if (grid == null) return;
        grid.removeAllViews();
        title.setText(month.getMonthName());
        Calendar c = (Calendar) month.getFirstDay().getCalendar().clone();
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < lead; i++) grid.addView(new TextView(getContext()));
        int thisMonth = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == thisMonth) {
            Day day = new Day(c);
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(12, 12, 12, 12);
            Integer color = connectedColor(day);
            if (color != null) cell.setTextColor(color);
            if (selectionManager.isDaySelected(day)) {
                cell.setBackgroundColor(Color.LTGRAY);
                cell.setSelected(true);
            }
            cell.setOnClickListener(v -> selectionManager.toggleDay(day));
            grid.addView(cell);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** 0 (single) picks one day at a time; other types allow several. */
    public void setSelectionType(int type) {
        // cosmocalendar's range (2) and none (3) types both allow several separate days here: no
        // range between picks is filled, and picking is never turned off.
        selectionManager.setSingle(type == 0);
    }

    /**
     * The orientation is only stored and never changes the grid, while cosmocalendar's view
     * switches between vertical and horizontal scrolling by it.
     */
    public void setCalendarOrientation(int orientation) {
        this.orientation = orientation;
    }

    public BaseSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public List<Calendar> getSelectedDates() {
        List<Calendar> out = new ArrayList<>();
        for (Day d : selectionManager.getSelectedDays()) out.add(d.getCalendar());
        return out;
    }

    public void addConnectedDays(ConnectedDays days) {
        connected.add(days);
        render();
    }

    public void clearConnectedDays() {
        connected.clear();
        render();
    }
}
