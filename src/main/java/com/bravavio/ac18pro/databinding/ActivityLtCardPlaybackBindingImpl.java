/*
 * Concrete binding for activity_lt_card_playback that locates its views once and tracks whether a
 * rebind is pending. The static sViewsWithIds table gives each view id a slot, and mapBindings
 * fills a 27-slot array from the inflated tree. The private constructor then casts each slot into
 * the parent's fields. After that, invalidateAll marks the binding dirty and requests a rebind,
 * executeBindings clears the flag, and hasPendingBindings reports which of the two happened last.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityLtCardPlaybackBindingImpl extends ActivityLtCardPlaybackBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because slot 0 holds the root view; the 26 ids here plus the root make
        // the 27 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.ivPhotoShow, 4);
        sViewsWithIds.put(R.id.ivFullScreen, 5);
        sViewsWithIds.put(R.id.pbPlayerView, 6);
        sViewsWithIds.put(R.id.recordTimerView, 7);
        sViewsWithIds.put(R.id.llPtzRootView, 8);
        sViewsWithIds.put(R.id.llVideoControl, 9);
        sViewsWithIds.put(R.id.btnPortraitMute, 10);
        sViewsWithIds.put(R.id.btnPortraitPause, 11);
        sViewsWithIds.put(R.id.btnPortraitRecord, 12);
        sViewsWithIds.put(R.id.btnPortraitShot, 13);
        sViewsWithIds.put(R.id.btnChangeVideoSpeed, 14);
        sViewsWithIds.put(R.id.llTimeBarLayout, 15);
        sViewsWithIds.put(R.id.scalableTimeBar, 16);
        sViewsWithIds.put(R.id.tvSeekTime, 17);
        sViewsWithIds.put(R.id.llZoomLayout, 18);
        sViewsWithIds.put(R.id.btnZoomOut, 19);
        sViewsWithIds.put(R.id.btnZoomIn, 20);
        sViewsWithIds.put(R.id.clPlaybackDateSelect, 21);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 22);
        sViewsWithIds.put(R.id.rlAlarmList, 23);
        sViewsWithIds.put(R.id.refreshLayout, 24);
        sViewsWithIds.put(R.id.lv_alarm_list, 25);
        sViewsWithIds.put(R.id.emptyView, 26);
    }

    public ActivityLtCardPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array whose index holds the view mapped to
        // that index; for example, bindings[6] is the view with id pbPlayerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityLtCardPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked. Each argument is cast from the slot its id
        // maps to, so changing a slot number in the table without matching the cast here assigns
        // the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[14]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.bravavio.ac18pro.module.playback_lt.view.LtPlaybackPlayerView) bindings[6]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            );
        // Drops the layout tag the root carried for mapping before setRootTag associates this
        // binding with root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs last so the flag is set only after every field is assigned. The field initializer
        // has already set all 64 bits, and this call narrows them to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since this binding has no variables or observed
                // fields.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-bits initial value.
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
        // Zero local fields were registered in the constructor, so no observed field can report a
        // change that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, because there are no expressions to write into the views;
        // hasPendingBindings then stays false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
