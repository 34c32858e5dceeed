/*
 * Draws a row of equal-width text tabs with a highlight that slides under the selected one.
 * setTabData fills two stacked LinearLayouts from a list of names: one holds plain views, the
 * first carrying the highlight shape and kept in select, and the other holds the clickable labels.
 * onClick finds the clicked index by text, recolors the labels, moves select to width times index,
 * and notifies ITabSelect when the index changed. setCurrentIndex moves the highlight from code.
 */
package com.sf.ui_library.view.title_tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.sf.ui_library.R;

import java.util.ArrayList;

public class CustomTabsLayout extends LinearLayoutCompat implements View.OnClickListener {
    /**
     * llFontItemContainer holds the highlight-layer views and llBgItemContainer holds the text
     * labels; both keep one child per tab name.
     */
    private LinearLayout llFontItemContainer, llBgItemContainer;
    /**
     * The first highlight-layer view; it stays null until setTabData adds at least one tab.
     */
    private TextView select;
    private ArrayList<TextView> itemBgList = new ArrayList<>();
    private int itemWidth = 0;
    /**
     * currentIndex survives setTabData calls and decides which label starts black. lastIndex
     * starts at -1, so the first click always notifies, even on tab 0.
     */
    private int currentIndex = 0, lastIndex = -1;
    /**
     * Tab names in display order; an index into this list matches the child index in both
     * containers.
     */
    private ArrayList<String> mDataSet = new ArrayList<>();
    private ITabSelect tabSelect;

    public CustomTabsLayout(Context context) {
        super(context);
        initAttribute();
    }

    public CustomTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute();
    }

    public CustomTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute();
    }

    private void initAttribute() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_content_tabs_layout, this, true);
        initView(rootView);
    }

    private void initView(View rootView) {
        llFontItemContainer = rootView.findViewById(R.id.llFontItemContainer);
        llBgItemContainer = rootView.findViewById(R.id.llBgItemContainer);
    }

    @Override
    public void onClick(View v) {
        // Only the label TextViews register this listener, so the cast holds.
        TextView clickIv = (TextView) v;
        // The index is found by text, so with duplicate names the first match wins, and a label
        // with no match maps to 0.
        currentIndex = getClickIndex(clickIv, mDataSet);
        for (int i = 0; i < llBgItemContainer.getChildCount(); i++)
            if (i == currentIndex)
                ((TextView) llBgItemContainer.getChildAt(i)).setTextColor(Color.BLACK);
            else
                ((TextView) llBgItemContainer.getChildAt(i)).setTextColor(Color.WHITE);
        // Relies on equal widths from the weight-1 params: a 120 px label at index 2 puts the
        // highlight at x = 240.
        int x = clickIv.getWidth() * currentIndex;
        select.animate().x(x).setDuration(100);
        // Clicking the already selected tab still recolors and animates but does not notify.
        if (tabSelect != null && lastIndex != currentIndex)
            tabSelect.onTabSelect(currentIndex);
        lastIndex = currentIndex;
    }

    private int getClickIndex(TextView v, ArrayList<String> names) {
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (v.getText().toString().equals(name)) return i;
        }
        return 0;
    }

    public void setTabSelect(ITabSelect tabSelect) {
        this.tabSelect = tabSelect;
    }

    public void setTabData(ArrayList<String> tabLists) {
        // The names are copied into mDataSet, so later changes to the caller's list do not change
        // the tabs.
        mDataSet.clear();
        mDataSet.addAll(tabLists);
        llFontItemContainer.removeAllViews();
        llBgItemContainer.removeAllViews();
        for (int i = 0; i < mDataSet.size(); i++) {
            TextView tv = new TextView(this.getContext());
            TextView bgView = new TextView(this.getContext());
            // MATCH_PARENT width with weight 1 splits the row evenly among the tabs; one params
            // object serves both views at each index.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setText(mDataSet.get(i));
            if (currentIndex == i) tv.setTextColor(Color.BLACK);
            else tv.setTextColor(Color.WHITE);
            llFontItemContainer.addView(bgView, params);
            // Only the first highlight-layer view gets the shape, and selection moves that view
            // instead of restyling others.
            if (i == 0) {
                select = bgView;
                bgView.setBackgroundResource(R.drawable.lib_bg_select_tab_shape);
            }
            llBgItemContainer.addView(tv, params);
            tv.setOnClickListener(this);
        }
        invalidate();
    }

    public void setCurrentIndex(int pos) {
        // Posted so it runs after layout, when select.getWidth() is no longer 0; it does nothing
        // if no tab has been added. Unlike onClick, it neither calls tabSelect nor updates
        // lastIndex.
        post(() -> {
            if (select == null) return;
            currentIndex = pos;
            int x = select.getWidth() * currentIndex;
            select.animate().x(x).setDuration(100);
            for (int i = 0; i < llBgItemContainer.getChildCount(); i++)
                if (i == currentIndex)
                    ((TextView) llBgItemContainer.getChildAt(i)).setTextColor(Color.BLACK);
                else
                    ((TextView) llBgItemContainer.getChildAt(i)).setTextColor(Color.WHITE);
        });
    }

    public interface ITabSelect {
        void onTabSelect(int pos);
    }
}
