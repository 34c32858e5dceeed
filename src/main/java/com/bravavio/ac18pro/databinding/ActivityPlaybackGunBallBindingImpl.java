/*
 * Concrete binding for activity_playback_gun_ball: mapBindings walks the tree once and fills 26
 * slots guided by sViewsWithIds. The private constructor casts each slot and passes it to the
 * abstract parent in the parent's parameter order. After setup, the binding follows the dirty-flag
 * cycle shared by invalidateAll, hasPendingBindings and executeBindings through mDirtyFlags under
 * the object's lock. There are no variables or observed fields, so a pass only clears the flag.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityPlaybackGunBallBindingImpl extends ActivityPlaybackGunBallBinding  {

    /**
     * Null because there are no nested bound layouts, so mapBindings builds no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot starting at 1, because slot 0 is for the root. For example,
     * toolbar maps to 1, and bindings[1] ends up in the toolbar field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
        sViewsWithIds.put(R.id.btnChangeVideoSpeed, 12);
        sViewsWithIds.put(R.id.llTimeBarLayout, 13);
        sViewsWithIds.put(R.id.scalableTimeBar, 14);
        sViewsWithIds.put(R.id.tvSeekTime, 15);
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

    /**
     * 26 slots means the root in slot 0 plus the 25 ids numbered 1 to 25. emptyView, at 25, needs
     * the last slot.
     */
    public ActivityPlaybackGunBallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The third argument, 0, is the count of observed local fields. Each later argument is a cast
     * slot: for example btnZoomIn gets bindings[18], since sViewsWithIds maps btnZoomIn to 18.
     */
    private ActivityPlaybackGunBallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[8]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (com.bravavio.ac18pro.view.playback_gun_ball_view.GunBallPlayBackPlayerView) bindings[5]
            , (com.bravavio.ac18pro.view.playback_gun_ball_view.GunBallPlayBackPlayerView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[22]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[23]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            );
        // Removes the layout marker tag that scanning used from the root, before setRootTag
        // records this binding on the root view.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Requests the first pass, so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    /**
     * Sets bit 0, the only flag used here, and then asks the base class to schedule a rebind that
     * calls executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the lock that invalidateAll and executeBindings also hold, so calls
     * from different threads see a consistent value.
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
     * No variables exist in this layout, so no value is kept and every id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    /**
     * There are no observed objects, so every change notice is declined by returning false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flag without touching any view, since the layout has no binding
     * expressions.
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
