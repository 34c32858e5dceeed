/*
 * Concrete binding for activity_playback_cloud: it scans the inflated tree once, gives the views
 * it finds to the abstract parent, and then runs the usual dirty-flag cycle with nothing to bind.
 * sViewsWithIds gives each view id a slot, mapBindings fills a 27-slot array from the tree, and
 * the private constructor casts each slot into the parent's constructor. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock. A set flag
 * means a pass is pending, and executeBindings only clears it because the layout has no variables
 * or observed fields.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityPlaybackCloudBindingImpl extends ActivityPlaybackCloudBinding  {

    /**
     * Null because no nested bound layouts are included, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Numbering starts at 1 because slot 0 is
     * for the root. For example, main_toolbar maps to 1, and bindings[1] goes into the mainToolbar
     * field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
        sViewsWithIds.put(R.id.btnChangeVideoSpeed, 18);
        sViewsWithIds.put(R.id.scalableTimeBar, 19);
        sViewsWithIds.put(R.id.clPlaybackDateSelect, 20);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 21);
        sViewsWithIds.put(R.id.rlAlarmList, 22);
        sViewsWithIds.put(R.id.refreshLayout, 23);
        sViewsWithIds.put(R.id.rvHeader, 24);
        sViewsWithIds.put(R.id.lv_alarm_list, 25);
        sViewsWithIds.put(R.id.emptyView, 26);
    }

    /**
     * 27 is the array size: the root in slot 0 plus the 26 ids numbered 1 to 26. A smaller size
     * would leave no room for emptyView at slot 26.
     */
    public ActivityPlaybackCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the array slots in the parent's parameter order. For example, the first argument is
     * bindings[18], and sViewsWithIds gives slot 18 to btnChangeVideoSpeed. The 0 is the count of
     * observed local fields, which matches onFieldChange having nothing to handle.
     */
    private ActivityPlaybackCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[18]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[14]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[15]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[16]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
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
            , (com.bravavio.ac18pro.view.cloud_player.CloudPlayerView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the root's plain tag, which held the layout marker used while scanning.
        // setRootTag then records this binding on the root so the binding can be found from the
        // view later.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single bit this binding uses, and then asks the base class to schedule
     * a rebind that ends in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until executeBindings clears the flags. Reading under the
     * same lock keeps the answer in step with writes from other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored for any id and every id is reported
     * as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    /**
     * Always returns false, since no observable objects are registered with this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, a pass only resets the flags, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
