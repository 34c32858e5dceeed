/*
 * Ties the live tiles on the pager's current page to the hosting activity's lifecycle: onStart
 * restarts them and onDestroy releases them. The page is found with
 * findViewWithTag(getCurrentItem()), so each page root must carry its position as an Integer tag.
 * Each known tile id is tried separately, so a missing page or tile throws inside its own try and
 * the rest still run.
 */
package com.bravavio.ac18pro.view.live_player_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.R;
import com.framework.common_lib.util.LogUtils;

public class LivePlayerViewPager extends ViewPager implements DefaultLifecycleObserver {
    public static final String TAG = LivePlayerViewPager.class.getSimpleName();

    public LivePlayerViewPager(Context context) {
        super(context);
        initAttr(context);
    }

    public LivePlayerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context);
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws.
     */
    private void initAttr(Context context) {
        ((AppCompatActivity) context).getLifecycle().addObserver(this);
    }

    /**
     * Skipped while a child such as CustomZoomableTextureView has requested disallow-intercept;
     * otherwise the base ViewPager decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        startPlayer();
    }

    /**
     * Only logs; tiles keep playing past this point.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        LogUtils.dTag(TAG, "onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        releasePlayer();
    }

    private void startPlayer() {
        // getCurrentItem() is boxed to an Integer for the tag match; if no view has that tag, view
        // is null and every lookup below fails into its empty catch.
        View view = findViewWithTag(getCurrentItem());
        try {
            LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
            // stop then start restarts a tile that is already playing, and start() also resets its
            // reconnect budget.
            livePlayerView0.stop();
            livePlayerView0.start();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
            livePlayerView1.stop();
            livePlayerView1.start();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
            livePlayerView2.stop();
            livePlayerView2.start();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);
            livePlayerView3.stop();
            livePlayerView3.start();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerViewMode1 = view.findViewById(R.id.livePlayerViewMode1);
            livePlayerViewMode1.stop();
            livePlayerViewMode1.start();
        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        // Same lookup as startPlayer, so only the current page's tiles are released here.
        View view = findViewWithTag(getCurrentItem());
        try {
            LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
            livePlayerView0.release();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
            livePlayerView1.release();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
            livePlayerView2.release();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);
            livePlayerView3.release();
        } catch (Exception e) {
        }
        try {
            LivePlayerView livePlayerViewMode1 = view.findViewById(R.id.livePlayerViewMode1);
            livePlayerViewMode1.release();
        } catch (Exception e) {
        }
    }
}
