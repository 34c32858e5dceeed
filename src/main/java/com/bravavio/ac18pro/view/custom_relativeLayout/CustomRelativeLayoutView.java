/*
 * A share-settings row that inflates layout_setting_share_item into itself and switches its text
 * colour and two icons between an unchecked and a checked look. The two-argument constructor reads
 * the text, four drawables and starting state from XML; init then fills the views and applies that
 * state through setChecked, which is also how the state changes later.
 */
package com.bravavio.ac18pro.view.custom_relativeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.LayoutSettingShareItemBinding;

public class CustomRelativeLayoutView extends RelativeLayout {

    private LayoutSettingShareItemBinding binding;

    /**
     * Unchecked and checked variants of the item icon and the mark icon; a null one leaves its
     * ImageView empty in that state.
     */
    private Drawable itemIcon,itemIconCheck,markIcon,markIconCheck;
    private CharSequence text;
    private boolean isCheck;
    public CustomRelativeLayoutView(Context context) {
        super(context);
        init(context);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The raw indices 0 to 5 below must match positions in the generated setting_share_item
        // array, or a value lands in the wrong field.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.setting_share_item);

        text= array.getText(4);
        itemIcon = array.getDrawable(0);
        markIcon = array.getDrawable(2);
        itemIconCheck = array.getDrawable(1);
        markIconCheck = array.getDrawable(3);
        isCheck = array .getBoolean( 5,false);
        array.recycle();

        // init must follow the attribute read because it copies these fields into the views; the
        // one-argument constructor skips the read, so that row starts with empty text, no icons
        // and the unchecked look.
        init(context);
    }

    public void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_setting_share_item,this,true);
        binding.tvItemText.setText(text == null ? "" : text);
        binding.ivSharePlayback.setImageDrawable(itemIcon);
        binding.ivSharePermissionNoSelectPlayback.setImageDrawable(markIcon);
        setChecked(isCheck);
    }

    public void setChecked(boolean check){
        isCheck = check;
        if (check){

            binding.tvItemText.setTextColor(getResources().getColor(R.color.title_text_color));
            binding.ivSharePlayback.setImageDrawable(itemIconCheck);
            binding.ivSharePermissionNoSelectPlayback.setImageDrawable(markIconCheck);

        }else {
            binding.tvItemText.setTextColor(getResources().getColor(R.color.black));
            binding.ivSharePlayback.setImageDrawable(itemIcon);
            binding.ivSharePermissionNoSelectPlayback.setImageDrawable(markIcon);
        }
    }

    public boolean isChecked(){
        return isCheck;
    }
}
