/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's key object is the view itself:
 * it is added to the container when instantiated and removed when destroyed, so the same view can
 * be attached again when the pager returns to that page.
 */
package com.bravavio.ac18pro.module.splash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the first-launch intro: one inflated view each.
 */
public class SplashPageAdapter extends PagerAdapter {
    /**
     * The list is held as passed in, not copied. getCount follows its size, so any change to it
     * must be followed by notifyDataSetChanged.
     */
    private final List<View> viewList;

    public SplashPageAdapter(Context context, List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
