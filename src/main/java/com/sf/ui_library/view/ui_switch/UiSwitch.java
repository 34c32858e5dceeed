/*
 * Image view that shows an on or off switch picture from a boolean flag; setCheck stores the flag
 * and swaps the drawable, isCheck reads it back.
 */
package com.sf.ui_library.view.ui_switch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sf.ui_library.R;

public class UiSwitch extends AppCompatImageView {
    private boolean check;

    public UiSwitch(Context context) {
        this(context, null);
    }

    public UiSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * check is still false here, so every new switch starts showing switch_off.
     */
    public UiSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (check) {
            setImageResource(R.drawable.switch_on);
        } else {
            setImageResource(R.drawable.switch_off);
        }
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Field and image change together, keeping the drawable in step with what isCheck returns.
     */
    public void setCheck(boolean check) {
        this.check = check;
        if (check) {
            setImageResource(R.drawable.switch_on);
        } else {
            setImageResource(R.drawable.switch_off);
        }
    }
}
