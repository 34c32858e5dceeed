/*
 * Builds a settings row entirely in code. A vertical root holds a horizontal row (left icon, a
 * weighted text column with a title and a hidden second line, right text, right icon) and a
 * divider below it. Every setter returns this, so callers chain configuration after construction,
 * and sizes given in dp go through dp() into pixels. The padding setters act on the inner row,
 * while the root click listener and its tag are set on the item itself. Any object can be attached
 * with setUser and read back later.
 */
package com.bravavio.ac18pro.view.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One row of a settings list: left icon, title with an optional second line, right text and a
 * right icon (the arrow), and a divider below. Built in code; the setters chain.
 */
public class SettingsItem extends LinearLayout {
    private final LinearLayout row;
    private final ImageView ivLeft;
    private final TextView tvContent;
    private final TextView tvSub;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final View divider;
    /**
     * Caller-owned payload; nothing in this class reads it.
     */
    private Object user;

    public interface OnArrowClickListener {
        void onArrowClick(View view);
    }

    public SettingsItem(Context context) {
        this(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp at the sides and 10 dp at top and bottom; each padding setter later keeps the two
        // sides it does not change.
        int pad = dp(15);
        row.setPadding(pad, dp(10), pad, dp(10));
        ivLeft = new ImageView(context);
        row.addView(ivLeft, new LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(10), 0, dp(10), 0);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.BLACK);
        tvSub = new TextView(context);
        tvSub.setTextColor(Color.GRAY);
        // Hidden until setSubTextContent receives non-empty text, so a one-line row takes no space
        // for it.
        tvSub.setVisibility(GONE);
        texts.addView(tvContent);
        texts.addView(tvSub);
        // Width 0 with weight 1: the text column takes all the space left by the fixed-size icons
        // and the wrap-content right text, which pushes those to the right edge.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.GRAY);
        row.addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivRight = new ImageView(context);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        row.addView(ivRight, new LayoutParams(dp(24), dp(24)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // The divider starts at 1 raw pixel, not 1 dp; setDividerBottomHeight replaces it with a
        // dp-based height.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Rounds to whole pixels: 15 dp at density 2.75 is 41.25 px, which gives 41.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public SettingsItem setTextContent(String text) {
        tvContent.setText(text);
        return this;
    }

    /** Left icon, title, second line ("" hides it) and whether the right icon is shown. */
    public SettingsItem initMine(int leftIconRes, String content, String subContent, boolean showArrow) {
        setLeftIcon(leftIconRes);
        tvContent.setText(content);
        setSubTextContent(subContent);
        // The right icon is visible by default, and this is the only call that hides it.
        ivRight.setVisibility(showArrow ? VISIBLE : GONE);
        return this;
    }

    public SettingsItem setLeftIcon(int res) {
        ivLeft.setImageResource(res);
        return this;
    }

    public SettingsItem setLeftIconSize(int widthDp, int heightDp) {
        // The cast holds because the constructor added the icon with LinearLayout params; width
        // and height are given in dp.
        LayoutParams lp = (LayoutParams) ivLeft.getLayoutParams();
        lp.width = dp(widthDp);
        lp.height = dp(heightDp);
        ivLeft.setLayoutParams(lp);
        return this;
    }

    public SettingsItem setRootPaddingTopBottom(int topDp, int bottomDp) {
        row.setPadding(row.getPaddingLeft(), dp(topDp), row.getPaddingRight(), dp(bottomDp));
        return this;
    }

    public SettingsItem setRootPaddingLeftRight(int leftDp, int rightDp) {
        row.setPadding(dp(leftDp), row.getPaddingTop(), dp(rightDp), row.getPaddingBottom());
        return this;
    }

    public SettingsItem setTextContentSize(float sp) {
        // setTextSize with a single float takes sp units.
        tvContent.setTextSize(sp);
        return this;
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved through the context each
     * time.
     */
    public SettingsItem setTextContentColor(int colorRes) {
        tvContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SettingsItem setSubTextContent(String text) {
        tvSub.setText(text);
        // Null and empty both hide the line, so clearing the text also frees its space.
        tvSub.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public SettingsItem setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public SettingsItem setRightTextGravity(int gravity) {
        tvRight.setGravity(gravity);
        return this;
    }

    public SettingsItem setIvRightIcon(int res) {
        ivRight.setImageResource(res);
        // Setting an icon always shows it, undoing a false showArrow from initMine.
        ivRight.setVisibility(VISIBLE);
        return this;
    }

    public SettingsItem setRightIconSize(int widthDp, int heightDp) {
        LayoutParams lp = (LayoutParams) ivRight.getLayoutParams();
        lp.width = dp(widthDp);
        lp.height = dp(heightDp);
        ivRight.setLayoutParams(lp);
        return this;
    }

    public SettingsItem setDividerBottomColor(int colorRes) {
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SettingsItem setDividerBottomHeight(float heightDp) {
        LayoutParams lp = (LayoutParams) divider.getLayoutParams();
        // Zero or a negative value hides the divider. Any positive height gets at least 1 px, so
        // 0.3 dp at density 1 (which rounds to 0) still shows as 1 px.
        lp.height = heightDp <= 0 ? 0 : Math.max(1, dp(heightDp));
        divider.setLayoutParams(lp);
        divider.setVisibility(heightDp <= 0 ? GONE : VISIBLE);
        return this;
    }

    /** Clicks on the row; {@code tag} becomes this item's tag, read back by the listener. */
    public SettingsItem setOnRootClickListener(OnClickListener listener, Object tag) {
        // The tag goes on the item itself, so the listener receives the item view and reads the
        // tag from it.
        setTag(tag);
        setOnClickListener(listener);
        return this;
    }

    /** Clicks on the right icon; the icon view, tagged with {@code tag}, is passed on. */
    public SettingsItem setOnArrowClickListener(OnArrowClickListener listener, Object tag) {
        ivRight.setTag(tag);
        // Adapts the custom listener to a click listener; the view passed on is the right icon
        // itself.
        ivRight.setOnClickListener(listener::onArrowClick);
        return this;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }
}
