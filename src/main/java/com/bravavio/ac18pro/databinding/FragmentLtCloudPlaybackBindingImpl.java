/*
 * Supplies the concrete binding for the cloud-playback fragment layout. It maps 25 identified
 * views plus the root into a 26-slot array and passes them to the abstract parent's constructor.
 * No data expressions exist, so the binding lifecycle reduces to one dirty flag: invalidateAll
 * sets it and schedules a pass, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class FragmentLtCloudPlaybackBindingImpl extends FragmentLtCloudPlaybackBinding  {

    /**
     * No included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 25 are assigned here and slot 0 belongs to the root. For example,
     * R.id.lv_alarm_list lands in slot 23 and is later cast to RecyclerView for lvAlarmList.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textureViewPlayer, 1);
        sViewsWithIds.put(R.id.recordTimerView, 2);
        sViewsWithIds.put(R.id.tvSpeedTips, 3);
        sViewsWithIds.put(R.id.llControlRootView, 4);
        sViewsWithIds.put(R.id.viewSpace, 5);
        sViewsWithIds.put(R.id.llPtzRootView, 6);
        sViewsWithIds.put(R.id.llVideoControl, 7);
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
        sViewsWithIds.put(R.id.lv_alarm_list, 23);
        sViewsWithIds.put(R.id.rvFooter, 24);
        sViewsWithIds.put(R.id.emptyView, 25);
    }

    public FragmentLtCloudPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 equals the largest slot (25) plus one. Adding an id to sViewsWithIds without raising
        // it would leave the array too small.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentLtCloudPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: btnChangeVideoSpeed is slot 12,
        // llAlarmRootView is slot 21, and rootView is slot 0. A wrong index would cast a view to
        // the wrong type and fail at runtime.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[8]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[24]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[14]
            , (com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackCloudPlayerView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // rootView is the RelativeLayout from slot 0. Its layout marker tag is cleared, and
        // setRootTag then attaches this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from its all-ones initial value to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes share this object's lock with hasPendingBindings and executeBindings, so the flag
        // is never read mid-update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a pass has been requested but has not yet run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout. Any id and value are accepted, nothing is
        // stored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no observable ever reports a change, so this always
        // answers that no rebind is needed.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Nothing is evaluated. The pass only zeroes the flag, so hasPendingBindings returns false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
