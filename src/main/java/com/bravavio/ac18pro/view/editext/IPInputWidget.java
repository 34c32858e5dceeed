/*
 * Horizontal row of four numeric boxes with dot labels between them. A text watcher on each box
 * caps its value at 255 and moves focus to the next box once it holds three digits. setIP and
 * getIP convert between the boxes and dotted text.
 */
package com.bravavio.ac18pro.view.editext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * IPv4 address input: four boxes of 0..255 separated by dots; a full box moves on to the next.
 */
public class IPInputWidget extends LinearLayout {
    /**
     * Boxes in left-to-right order. The watchers index into this array, so it must stay length
     * four.
     */
    private final EditText[] parts = new EditText[4];

    public IPInputWidget(Context context) {
        this(context, null);
    }

    public IPInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Dots go before boxes 1 to 3, so there are three dots in total.
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot);
            }
            EditText part = new EditText(context);
            part.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Three characters at most, entered from the numeric keyboard.
            part.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            part.setGravity(Gravity.CENTER);
            // For the last box, next is 4, so typing there never moves focus.
            final int next = i + 1;
            part.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A value over 255 becomes 255: typing "300" leaves "255". The replace fires
                    // the watcher again, but 255 does not exceed the limit, so it stops there.
                    if (s.length() > 0 && Integer.parseInt(s.toString()) > 255) s.replace(0, s.length(), "255");
                    // The hasFocus check keeps setText on an unfocused box, as in setIP, from
                    // moving focus.
                    if (s.length() == 3 && next < 4 && parts[next] != null && part.hasFocus()) parts[next].requestFocus();
                }
            });
            parts[i] = part;
            // Equal weights give the four boxes the same width.
            addView(part, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Fills the boxes from "a.b.c.d"; missing parts stay empty. */
    public void setIP(String ip) {
        // Extra parts are ignored. "10.0.1" leaves the last box empty, and null clears all four
        // boxes.
        String[] values = ip == null ? new String[0] : ip.trim().split("\\.");
        // setText passes through the watchers, so a value like "999" is shown as 255.
        for (int i = 0; i < 4; i++) parts[i].setText(i < values.length ? values[i] : "");
    }

    /** "a.b.c.d", or "" when a box is empty. */
    public String getIP() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            String value = parts[i].getText().toString().trim();
            if (value.isEmpty()) return "";
            if (i > 0) sb.append('.');
            // Parsing drops leading zeros: a box holding "010" gives "10".
            sb.append(Integer.parseInt(value));
        }
        return sb.toString();
    }
}
