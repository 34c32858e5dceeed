/*
 * Dialog whose layout is built in code. It is created only through Builder.show, which reads the
 * builder's values. Confirm with a listener does not close the dialog, so the listener must
 * dismiss it; this lets it keep the dialog open on a bad value. Without a listener, confirm just
 * dismisses.
 */
package com.bravavio.ac18pro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks a time of day as hour, minute and second. The listener gets the dialog and the values
 * on confirm and dismisses it; cancel just closes it.
 */
public class TimeDialog extends Dialog {
    /**
     * The three pickers keep their values until confirm reads them.
     */
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public interface OnTimeListener {
        void onTime(TimeDialog dialog, int hour, int minute, int second);
    }

    /**
     * The constructor is private, so Builder.show is the only way to build the dialog.
     */
    private TimeDialog(Context context, Builder b) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        root.setPadding(40, 40, 40, 20);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        // Out-of-range starting values are clamped by picker rather than rejected.
        hourPicker = picker(context, 23, b.hour);
        minutePicker = picker(context, 59, b.minute);
        secondPicker = picker(context, 59, b.second);
        pickers.addView(hourPicker);
        pickers.addView(minutePicker);
        pickers.addView(secondPicker);
        root.addView(pickers);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(b.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(context);
        confirm.setText(b.confirm);
        // The listener is read from the builder at click time, not at construction, so a later
        // setListener on the same builder still takes effect.
        confirm.setOnClickListener(v -> {
            if (b.listener != null) {
                // The dialog stays open after this call unless the listener dismisses it.
                b.listener.onTime(this, hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
            } else {
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Builds a 0..max picker. The value is clamped into range: setHour(30) shows 23 and -5 shows
     * 0.
     */
    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(Math.max(0, Math.min(max, value)));
        // Shows values as two digits, so 7 appears as "07".
        p.setFormatter(v -> String.format("%02d", v));
        return p;
    }

    /**
     * Fluent builder; each setter returns itself for chaining. Hour, minute and second default to
     * 0.
     */
    public static class Builder {
        private final Context context;
        private int hour, minute, second;
        /**
         * Default button labels are fixed English text, and the title starts blank.
         */
        private String title = "", confirm = "OK", cancel = "Cancel";
        private OnTimeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setSecond(int second) {
            this.second = second;
            return this;
        }

        public Builder setListener(OnTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Creates and shows a new dialog on each call, so calling it twice opens two dialogs.
         */
        public TimeDialog show() {
            TimeDialog dialog = new TimeDialog(context, this);
            dialog.show();
            return dialog;
        }
    }
}
