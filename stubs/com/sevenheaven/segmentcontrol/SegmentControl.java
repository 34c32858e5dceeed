// Stands in for SegmentControl (com.sevenheaven.segmentcontrol): a row of segments, one selected, that reports
// the clicked index. The segment texts come from the layout attribute "texts" ("a|b|c"), read by name.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;
    private int selected;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("texts".equals(attrs.getAttributeName(i))) {
                String v = attrs.getAttributeValue(i);
                if (v != null && v.startsWith("@")) v = context.getString(Integer.parseInt(v.substring(1)));
                setTexts(v.split("\\|"));
            }
        }
    }

    public void setTexts(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView t = new TextView(getContext());
            t.setText(texts[i]);
            t.setGravity(Gravity.CENTER);
            int index = i;
            t.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) listener.onSegmentControlClick(index);
            });
            addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(selected);
    }

    public void setSelectedIndex(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
