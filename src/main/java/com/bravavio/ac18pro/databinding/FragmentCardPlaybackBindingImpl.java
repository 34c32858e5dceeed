/*
 * Builds the card-playback binding by locating the layout's views and feeding them to the
 * superclass's stored fields. The id-to-slot table sends 24 ids to slots 1 to 24, mapBindings
 * fills a 25-slot array from the inflated tree, and the private constructor casts each slot into
 * the parameter order of FragmentCardPlaybackBinding. No variables or observable fields exist, so
 * the dirty-flag methods only schedule a rebind pass and then clear the flag without touching any
 * view.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class FragmentCardPlaybackBindingImpl extends FragmentCardPlaybackBinding  {

    /**
     * Null because there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left out because the root RelativeLayout fills it.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.rlAlarmList, 21);
        sViewsWithIds.put(R.id.refreshLayout, 22);
        // The id is lv_alarm_list, and slot 23 reaches the lvAlarmList field through the
        // constructor's argument order.
        sViewsWithIds.put(R.id.lv_alarm_list, 23);
        sViewsWithIds.put(R.id.emptyView, 24);
    }

    public FragmentCardPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-five slots: the root plus the 24 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCardPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass's parameters, not slot order; for example,
        // R.id.btnChangeVideoSpeed maps to slot 12, so bindings[12] goes first, and bindings[0]
        // goes in the rootView position.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[8]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[14]
            , (com.bravavio.ac18pro.view.card_player.CardPlayerView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // rootView was filled by the superclass constructor just above, so it is safe to
        // dereference here; its tag, already read by mapBindings, is cleared before setRootTag
        // records this binding on root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the count passed up is 0), so no change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
