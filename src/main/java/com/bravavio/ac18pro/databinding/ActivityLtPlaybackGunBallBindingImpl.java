/*
 * Concrete binding for activity_lt_playback_gun_ball that maps its views once and tracks a single
 * dirty flag. The sViewsWithIds table assigns each view id a slot, mapBindings fills a 26-slot
 * array from the inflated tree, and the private constructor casts the slots into the parent's
 * fields. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it; every access holds the instance lock.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityLtPlaybackGunBallBindingImpl extends ActivityLtPlaybackGunBallBinding {

    /**
     * No included layouts, so no nested bindings are created during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1; 25 ids plus the root give the 26 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tvFullScreen, 4);
        sViewsWithIds.put(R.id.gunBallPlayerView1, 5);
        sViewsWithIds.put(R.id.gunBallPlayerView2, 6);
        sViewsWithIds.put(R.id.llMenuLayout, 7);
        sViewsWithIds.put(R.id.btnPortraitMute, 8);
        sViewsWithIds.put(R.id.btnPortraitPause, 9);
        sViewsWithIds.put(R.id.btnPortraitRecord, 10);
        sViewsWithIds.put(R.id.btnPortraitShot, 11);
        sViewsWithIds.put(R.id.llSpeedUp, 12);
        sViewsWithIds.put(R.id.llTimeBarLayout, 13);
        sViewsWithIds.put(R.id.scalableTimeBar, 14);
        sViewsWithIds.put(R.id.tvPlaybackTime, 15);
        sViewsWithIds.put(R.id.llZoomLayout, 16);
        sViewsWithIds.put(R.id.btnZoomOut, 17);
        sViewsWithIds.put(R.id.btnZoomIn, 18);
        sViewsWithIds.put(R.id.clPlaybackDateSelect, 19);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 20);
        sViewsWithIds.put(R.id.llAlarmRootView, 21);
        sViewsWithIds.put(R.id.refreshLayout, 22);
        sViewsWithIds.put(R.id.rvHeader, 23);
        sViewsWithIds.put(R.id.lv_alarm_list, 24);
        sViewsWithIds.put(R.id.emptyView, 25);
    }

    public ActivityLtPlaybackGunBallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once; for example, bindings[5] and bindings[6] become the two player views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityLtPlaybackGunBallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields. Each cast must name the slot its id maps to, because a
        // mismatch hands a field the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[8]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (com.bravavio.ac18pro.module.gun_ball_playback_lt.view.LtGunBallPlaybackPlayerView) bindings[5]
            , (com.bravavio.ac18pro.module.gun_ball_playback_lt.view.LtGunBallPlaybackPlayerView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[22]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[23]
            , (com.mcxinyu.scheduletimeruler.ScheduleTimeRulerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            );
        // Drops the mapping tag on the root, here clRootView, before setRootTag links this binding
        // to root.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned and replaces the all-bits value set by the field
        // initializer with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables or observed fields to
                // give their own bits.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial all-bits value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no observed change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, this only clears the flag; a rebind is pending again only
        // after invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
