/*
 * Fills the playback binding from an inflated tree. A static SparseIntArray gives each view with
 * an id a slot, mapBindings collects the views into an array by slot, and the private constructor
 * casts each slot to its field type in the parent's parameter order. The layout has no variables,
 * includes or observed fields, so setVariable accepts any id, onFieldChange never asks for a
 * rebind, and executeBindings only clears the dirty flag. mDirtyFlags, read and written under
 * synchronized(this), is the only state, and hasPendingBindings reports from it whether a bind
 * pass is still due.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityPlaybackBindingImpl extends ActivityPlaybackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 27 go to views with ids, and slot 0 is the root. Each slot number must match
        // the bindings[] index cast for that field in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.ivPhotoShow, 4);
        sViewsWithIds.put(R.id.ivDateShow, 5);
        sViewsWithIds.put(R.id.rl_video_area, 6);
        sViewsWithIds.put(R.id.textureViewPlayer, 7);
        sViewsWithIds.put(R.id.rlMenuMask, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.ivToFullScreen, 10);
        sViewsWithIds.put(R.id.recordTimerView, 11);
        sViewsWithIds.put(R.id.tvSpeedTips, 12);
        sViewsWithIds.put(R.id.llMenuLayout, 13);
        sViewsWithIds.put(R.id.btnPortraitMute, 14);
        sViewsWithIds.put(R.id.btnPortraitPause, 15);
        sViewsWithIds.put(R.id.btnPortraitRecord, 16);
        sViewsWithIds.put(R.id.btnPortraitShot, 17);
        sViewsWithIds.put(R.id.ll_speed_up, 18);
        sViewsWithIds.put(R.id.scalableTimeBar, 19);
        sViewsWithIds.put(R.id.clPlaybackDateSelect, 20);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 21);
        sViewsWithIds.put(R.id.rlAlarmList, 22);
        sViewsWithIds.put(R.id.refreshLayout, 23);
        sViewsWithIds.put(R.id.rvHeader, 24);
        sViewsWithIds.put(R.id.lv_alarm_list, 25);
        sViewsWithIds.put(R.id.emptyView, 26);
        sViewsWithIds.put(R.id.btnChangeVideoSpeed, 27);
    }

    public ActivityPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots are the root plus the 27 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which fits onFieldChange returning
        // false. The casts follow the parent's parameter order, not slot order: slot 27 comes
        // first because btnChangeVideoSpeed is the first parameter, and slot 0 becomes clRootView.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[27]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[14]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[15]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[16]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[26]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[24]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[19]
            , (com.bravavio.ac18pro.view.card_player.CardPlayerView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the root's tag, then setRootTag stores this binding there so a later bind on the
        // same view can find it.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first bind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0, which maps to no variable; it only marks that one bind pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true only between invalidateAll and the next executeBindings, because
            // nothing else sets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and the value ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because the layout has no binding expressions
            // to apply to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
