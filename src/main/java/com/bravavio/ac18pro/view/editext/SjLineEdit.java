package com.bravavio.ac18pro.view.editext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A labelled one-line input: label on the left, text box on the right. */
public class SjLineEdit extends LinearLayout {
    private final TextView leftTextView;
    private final EditText input;

    public SjLineEdit(Context context) {
        this(context, null);
    }

    public SjLineEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftTextView = new TextView(context);
        input = new EditText(context);
        addView(leftTextView);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void initTextInput(int labelRes) {
        leftTextView.setText(labelRes);
    }

    public void setMaxInputLen(int maxLen) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public String getInputString() {
        return input.getText().toString();
    }
}
