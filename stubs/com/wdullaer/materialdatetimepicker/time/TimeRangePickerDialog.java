// Stands in for TimeRangePickerDialog, absent from the served MaterialDateTimePicker: a dialog fragment with
// a start and an end time (hour, minute and second pickers; minutes and seconds can be switched off) that
// reports both when OK is pressed.
package com.wdullaer.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class TimeRangePickerDialog extends DialogFragment {
    public interface OnTimeSetListener {
        void onTimeRangeSet(TimeRangePickerDialog view, int hourOfDay, int minute, int second,
                            int hourOfDayEnd, int minuteEnd, int secondEnd);
    }

    private OnTimeSetListener listener;
    private final int[] start = new int[3], end = new int[3];
    private boolean minutes = true, seconds;
    private boolean dismissOnPause;
    private int accentColor;
    private final NumberPicker[] pickers = new NumberPicker[6];

    /**
     * is24HourMode is ignored here: hours always run 0 to 23, whereas the library's picker shows a
     * 12-hour clock with AM/PM when this is false.
     */
    public void initialize(OnTimeSetListener listener, int hourOfDay, int minute, int second, boolean is24HourMode) {
        this.listener = listener;
        start[0] = end[0] = hourOfDay;
        start[1] = end[1] = minute;
        start[2] = end[2] = second;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void dismissOnPause(boolean dismiss) {
        dismissOnPause = dismiss;
    }

    public void enableMinutes(boolean enable) {
        minutes = enable;
        if (!enable) seconds = false;
    }

    public void enableSeconds(boolean enable) {
        seconds = enable;
        if (enable) minutes = true;
    }

    private LinearLayout row(String label, int[] time, int first) {
        LinearLayout row = new LinearLayout(getActivity());
        TextView t = new TextView(getActivity());
        t.setText(label);
        row.addView(t);
        int[] max = {23, 59, 59};
        boolean[] shown = {true, minutes, seconds};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = new NumberPicker(getActivity());
            p.setMinValue(0);
            p.setMaxValue(max[i]);
            p.setValue(shown[i] ? time[i] : 0);
            p.setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            pickers[first + i] = p;
            row.addView(p);
        }
        return row;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(row("From", start, 0));
        content.addView(row("To", end, 3));
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(content)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onTimeRangeSet(this, pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(),
                                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        // The accent colours only the OK button's text here, while the library also tints the
        // dialog's header and pickers with it.
        if (accentColor != 0) {
            dialog.setOnShowListener(d -> {
                Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                ok.setTextColor(accentColor);
            });
        }
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) dismiss();
    }
}
