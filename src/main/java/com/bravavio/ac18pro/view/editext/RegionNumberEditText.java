/*
 * Numeric edit text whose range check is an input filter that judges each edit by the text it
 * would produce.
 */
package com.bravavio.ac18pro.view.editext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Number input that only accepts values whose result stays within a set range. */
public class RegionNumberEditText extends AppCompatEditText {

    public RegionNumberEditText(Context context) {
        this(context, null);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** Edits that would give a number above {@code max} (or a longer one) are refused. */
    public void setRegion(int min, int max) {
        // Replaces all existing filters, so any earlier length filter is removed.
        setFilters(new InputFilter[]{(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            // Assembles the full text as it would read after this edit.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            // An empty result is allowed, so the field can be cleared.
            if (result.isEmpty()) return null;
            try {
                long value = Long.parseLong(result);
                // Null keeps the edit and "" drops it. Text shorter than min's digits may be below
                // min so it can grow. With min 10 and max 500: "5" is accepted, "50" is accepted,
                // "05" and "600" are refused.
                return value <= max && (value >= min || result.length() < String.valueOf(min).length()) ? null : "";
            } catch (NumberFormatException e) {
                // Text that does not parse as a long, such as too many digits, is refused.
                return "";
            }
        }});
    }
}
