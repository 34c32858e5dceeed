/*
 * Concrete binding for activity_playback_player that, when constructed, pulls the layout's 32
 * views into the parent's fields and schedules one bind pass that changes nothing. mapBindings
 * walks the view tree once, putting the top view at slot 0 and each id from the table below at its
 * slot. The private constructor casts every slot back to a field type, and invalidateAll then sets
 * a dirty bit that executeBindings clears. No variables or observed fields exist, so later rebinds
 * do no view work.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityPlaybackPlayerBindingImpl extends ActivityPlaybackPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the array slot for that id and must match the index read back in the
        // private constructor; for example, R.id.textureViewPlayer at 5 becomes bindings[5], and
        // slot 0 is kept for the top view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tvFullScreen, 4);
        sViewsWithIds.put(R.id.textureViewPlayer, 5);
        sViewsWithIds.put(R.id.recordTimerView, 6);
        sViewsWithIds.put(R.id.tvSpeedTips, 7);
        sViewsWithIds.put(R.id.videoLoadingView, 8);
        sViewsWithIds.put(R.id.llControlRootView, 9);
        sViewsWithIds.put(R.id.llPtzRootView, 10);
        sViewsWithIds.put(R.id.llVideoControl, 11);
        sViewsWithIds.put(R.id.btnPortraitRecord, 12);
        sViewsWithIds.put(R.id.btnPortraitShot, 13);
        sViewsWithIds.put(R.id.btnPortraitPause, 14);
        sViewsWithIds.put(R.id.btnPortraitMute, 15);
        sViewsWithIds.put(R.id.btnPortraitDateChoice, 16);
        sViewsWithIds.put(R.id.llTimeBarLayout, 17);
        sViewsWithIds.put(R.id.llDateSelect, 18);
        sViewsWithIds.put(R.id.ivLastDay, 19);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 20);
        sViewsWithIds.put(R.id.ivNextDay, 21);
        sViewsWithIds.put(R.id.tvPlaybackTime, 22);
        // The ids btn_zoom_in and btn_zoom_out fill slots 23 and 24, which the constructor passes
        // to the btnZoomIn and btnZoomOut parameters.
        sViewsWithIds.put(R.id.btn_zoom_in, 23);
        sViewsWithIds.put(R.id.btn_zoom_out, 24);
        sViewsWithIds.put(R.id.scalableTimeBar, 25);
        sViewsWithIds.put(R.id.llAlarmRootView, 26);
        sViewsWithIds.put(R.id.refreshLayout, 27);
        sViewsWithIds.put(R.id.rvHeader, 28);
        // Slot 29 holds the RecyclerView with id lv_alarm_list, which is passed as lvAlarmList.
        sViewsWithIds.put(R.id.lv_alarm_list, 29);
        sViewsWithIds.put(R.id.rvFooter, 30);
        // The highest slot is 31, so the array passed to mapBindings needs length 32.
        sViewsWithIds.put(R.id.emptyView, 31);
    }

    public ActivityPlaybackPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is slot 0 for the top view plus the 31 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots are read out of
        // sequence: btnPortraitDateChoice comes first from bindings[16], while bindings[0], the
        // top view, is the 22nd argument and becomes rootView; 0 local fields are declared, as
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.scwang.smart.refresh.footer.ClassicsFooter) bindings[30]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[28]
            , (com.bravavio.ac18pro.util.time_bar.ScalableTimebarView) bindings[25]
            , (com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the tag on the top view that let mapBindings recognise it, then setRootTag
        // attaches this binding to root for later lookup from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Field initializers ran after super(), so this overwrites the all-ones start value with
        // 0x1 and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to run a pending bind pass later instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variableId as set while storing nothing; there is no variable field here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole bind pass, since no view takes a bound value; the
            // lock matches the one in invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
