/*
 * Full-size overlay that inflates a loading layout, starts gone, and is raised above sibling views
 * by elevation and translation. The three-argument show starts a countdown in which endRunnable
 * reposts itself once a second on this view's queue. Each tick reports the seconds remaining and
 * periodic interval ticks, and the last one hides the view and reports a timeout. hide cancels any
 * pending tick.
 */
package com.bravavio.ac18pro.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bravavio.ac18pro.R;

public class LoadingSpinView extends RelativeLayout {

    int mCount ;
    int mEndSec;
    int mInterval;
    OnLoadingStatusListener mStatusListener;

    public LoadingSpinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingSpinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sample_loading_spin_view, this);
        // Setting a click listener, even a null one, makes the root clickable, so the overlay
        // consumes touches instead of passing them to views beneath it.
        findViewById(R.id.root_view).setOnClickListener(null);
        findViewById(R.id.root_view).setOnTouchListener(null);
        setElevation(10.0F);
        setTranslationZ(10.0F);
        setVisibility(GONE);
    }

    public interface OnLoadingStatusListener {
        void onLoadingTimeout();

        void onLoadingInterval();
        void onLoadingRemainTime(int remainSec);
    }

    /**
     * 显示加载动画
     */
    public void show() {
        setVisibility(VISIBLE);

    }

    /**
     * Example with timeout 3 and interval 2: ticks at count 0, 1 and 2 report 3, 2 and 1 seconds
     * remaining, with interval callbacks at counts 0 and 2. The fourth tick, about 3 s after
     * start, hides the view and reports the timeout. The interval must be non-zero, because the
     * modulo throws on zero.
     */
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if(mCount<mEndSec){
                if(mCount%mInterval==0){
                    if(mStatusListener!=null){
                        mStatusListener.onLoadingInterval();
                    }
                }
                if(mStatusListener!=null){
                    mStatusListener.onLoadingRemainTime(mEndSec-mCount);
                }
                mCount++;
                postDelayed(this,1000);
            }else{
                setVisibility(GONE);
                if(mStatusListener!=null){
                    mStatusListener.onLoadingTimeout();
                }
            }
        }
    };
    public void show(int timeout_sec,int step_interval, OnLoadingStatusListener timeoutListener) {
        setVisibility(VISIBLE);
        mEndSec = timeout_sec;
        mInterval = step_interval;
        mCount = 0;
        // Dropping any pending tick first means a repeated call restarts a single countdown
        // instead of running two at once.
        removeCallbacks(endRunnable);
        post(endRunnable);
        this.mStatusListener = timeoutListener;
    }

    /**
     * 关闭加载动画
     */
    public void hide() {
        setVisibility(GONE);
        // The removal runs at once and drops any queued or delayed tick.
        removeCallbacks(endRunnable);
    }

}
