/*
 * Lays a red developer-mode banner over each started activity's content view while the current
 * account has the developer-mode flag set, and takes it away when the activity stops. The single
 * instance is registered once through init. After that, onActivityStarted reads the flag through
 * AccountCache and calls addFloatView or removeFloatView, and onActivityStopped always calls
 * removeFloatView. A banner is recognised only when the content FrameLayout's last child is a
 * DevelopModeTextView, which keeps repeated starts from stacking banners.
 */
package com.bravavio.ac18pro.util;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.about.AboutActivity;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.view.textview.DevelopModeTextView;

/**
 * <pre>
 *     desc   : Activity生命周期管理类
 * </pre>
 */
public class ActivityLifecycleUtils implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "ActivityLifecycleUtils";
    private static final ActivityLifecycleUtils INSTANCE = new ActivityLifecycleUtils();
    /**
     * Holds the most recently created banner and is replaced on each add; removal finds the banner
     * in the view tree, not through this field.
     */
    private DevelopModeTextView mFloatView;

    public static ActivityLifecycleUtils getInstance() {
        return INSTANCE;
    }

    private ActivityLifecycleUtils() {
    }

    /**
     * No activity gets a banner until this has run, and an activity started before it gets one
     * only at its next start.
     */
    public void init(final Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        showSomeUi(activity);
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        hideSomeUi(activity);
    }

    private FrameLayout getActivityRoot(final Activity activity) {
        if (activity == null) return null;
        FrameLayout frameLayout = null;
        try {
            // Casts the android.R.id.content view to FrameLayout; any exception here, such as a
            // root of another type, is printed and gives null, which both callers treat as nothing
            // to do.
            frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    private void showSomeUi(final Activity activity) {
        if (activity == null) return;
        // The flag is stored per account, so with no cached login or an empty user name the lookup
        // gives false and the banner is removed.
        boolean isOpenDevelopMode = AccountCache.getBoolean("is_open_develop_mod_key", false);
        if (isOpenDevelopMode) {
            addFloatView(activity);
        } else {
            removeFloatView(activity);
        }
    }

    private void hideSomeUi(final Activity activity) {
        if (activity == null) return;
        removeFloatView(activity);
    }

    private void addFloatView(Activity activity) {
        //关于页不需要显示开发者模式标识
        if (activity instanceof AboutActivity) return;

        FrameLayout activityRoot = getActivityRoot(activity);
        if (activityRoot != null) {
            // ViewGroup.getChildAt returns null for an out-of-range index, so on an empty root
            // (index -1) the instanceof test below is simply false.
            View lastChild = activityRoot.getChildAt(activityRoot.getChildCount() - 1);
            // A banner that is already the top child means this is a repeated call, so no second
            // banner is added.
            if (lastChild instanceof DevelopModeTextView) return;
            mFloatView = new DevelopModeTextView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mFloatView.setText(activity.getString(R.string.static_is_develop_mode_tips));
            mFloatView.setTextColor(Color.RED);
            mFloatView.setTextSize(12);
            mFloatView.setTextColor(Color.parseColor("#ffff0000"));
            mFloatView.setGravity(Gravity.CENTER);
            mFloatView.setFocusable(false);
            mFloatView.setFocusableInTouchMode(false);
            activityRoot.addView(mFloatView, params);
        }
    }

    private void removeFloatView(Activity activity) {
        //关于页不需要显示开发者模式标识
        if (activity instanceof AboutActivity) return;

        FrameLayout activityRoot = getActivityRoot(activity);
        if (activityRoot != null) {
            // A banner is removed only while it is still the last child; if other views were added
            // after it, it stays.
            View lastChild = activityRoot.getChildAt(activityRoot.getChildCount() - 1);
            if (lastChild instanceof DevelopModeTextView) {
                try {
                    activityRoot.removeViewAt(activityRoot.getChildCount() - 1);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
