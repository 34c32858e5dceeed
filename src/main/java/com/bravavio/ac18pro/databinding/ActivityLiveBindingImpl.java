/*
 * Builds the concrete binding for activity_live. Static tables of included layouts and view-id
 * slots let mapBindings fill a 46-slot array, and the private constructor casts each slot and
 * hands it to the parent's fields. executeBindings updates none of its own views, so its remaining
 * work is tracking two nested bindings. Changes they report set bits in mDirtyFlags, while
 * invalidation, pending checks, the lifecycle owner and execution are forwarded to them. After
 * construction, mDirtyFlags is read and written only inside synchronized(this).
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityLiveBindingImpl extends ActivityLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 46 is the slot count also passed to mapBindings: slot 0 is the root, slot 1 is the view
        // holding the includes, slots 2 and 3 are the included bindings, and slots 4 to 45 are the
        // views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        // Inside the view at slot 1, layout_live_speech fills slot 2 and live_bottom_layout_ptz
        // fills slot 3. The three arrays are matched by position, so they must keep the same
        // length and order.
        sIncludes.setIncludes(1,
                new String[] {"layout_live_speech", "live_bottom_layout_ptz"},
                new int[] {2, 3},
                new int[] {R.layout.layout_live_speech,
                        R.layout.live_bottom_layout_ptz});
        // Maps each view id to its slot; slots 0 to 3 have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 4);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.ivToFullScreenPortrait, 7);
        sViewsWithIds.put(R.id.rl_video_area, 8);
        sViewsWithIds.put(R.id.vpPlayerList, 9);
        sViewsWithIds.put(R.id.directionViewScreenFull, 10);
        sViewsWithIds.put(R.id.rlMenuMask, 11);
        sViewsWithIds.put(R.id.ivBack, 12);
        sViewsWithIds.put(R.id.toolbarTitleFullScreen, 13);
        sViewsWithIds.put(R.id.ivToFullScreen, 14);
        sViewsWithIds.put(R.id.recordTimerView, 15);
        sViewsWithIds.put(R.id.llLayoutFullTalk, 16);
        sViewsWithIds.put(R.id.ivCloseFullTalk, 17);
        sViewsWithIds.put(R.id.tvFullTalkTips, 18);
        sViewsWithIds.put(R.id.ivFullTalkStart, 19);
        sViewsWithIds.put(R.id.zoomView, 20);
        sViewsWithIds.put(R.id.llMenuLayout, 21);
        sViewsWithIds.put(R.id.imgBtnMic, 22);
        sViewsWithIds.put(R.id.imgBtnMute, 23);
        sViewsWithIds.put(R.id.imgBtnRecord, 24);
        sViewsWithIds.put(R.id.imgBtnScreenshot, 25);
        sViewsWithIds.put(R.id.ivDivideScreen, 26);
        sViewsWithIds.put(R.id.imgBtnHd, 27);
        sViewsWithIds.put(R.id.g4AndAdLayout, 28);
        sViewsWithIds.put(R.id.llSomeTips, 29);
        sViewsWithIds.put(R.id.ilG4ChargeLayout, 30);
        sViewsWithIds.put(R.id.tvG4Flow, 31);
        sViewsWithIds.put(R.id.tvG4DueTime, 32);
        sViewsWithIds.put(R.id.tvG4Charge, 33);
        sViewsWithIds.put(R.id.ilCloudChargeLayout, 34);
        sViewsWithIds.put(R.id.tvCloudDueTime, 35);
        sViewsWithIds.put(R.id.tvCloudExpValue, 36);
        sViewsWithIds.put(R.id.tvCloudCharge, 37);
        sViewsWithIds.put(R.id.clScareOffLayout, 38);
        sViewsWithIds.put(R.id.imgScareOffLayout, 39);
        sViewsWithIds.put(R.id.llBottomMenuLayout, 40);
        sViewsWithIds.put(R.id.imgBtnMsg, 41);
        sViewsWithIds.put(R.id.imgBtnPlayBack, 42);
        sViewsWithIds.put(R.id.imgBtnScareOff, 43);
        sViewsWithIds.put(R.id.imgBtnPtz, 44);
        sViewsWithIds.put(R.id.imgBtnSetting, 45);
    }

    public ActivityLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root with both tables and returns the filled array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observed local fields, ids 0 and 1, which onFieldChange routes to
        // layoutSetPtz and layoutSetSpeech. Each cast must match the actual view in its slot, or
        // construction throws ClassCastException. Slot 1 becomes clOtherLayout and slot 0 becomes
        // clRootView, the reverse of the parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[30]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[27]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[22]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[41]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[23]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[42]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[44]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[24]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[43]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[25]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[45]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[26]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) bindings[3]
            , (com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerViewPager) bindings[9]
            , (com.bravavio.ac18pro.view.zoom_view.ZoomView) bindings[20]
            );
        // Resets the tags of the two views at slots 0 and 1, which were not mapped through
        // sViewsWithIds.
        this.clOtherLayout.setTag(null);
        this.clRootView.setTag(null);
        // Registers the nested bindings so that their change notifications arrive through
        // onFieldChange.
        setContainedBinding(this.layoutSetPtz);
        setContainedBinding(this.layoutSetSpeech);
        // Associates this binding with root, so a later lookup of the binding from that view finds
        // this instance.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and schedules the first
        // bind.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending bits 0x1 or 0x2 are overwritten by 0x4. Nothing is lost,
     * because executeBindings clears every flag and runs both nested bindings whatever bit was
     * set. requestRebind schedules executeBindings instead of running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        layoutSetSpeech.invalidateAll();
        layoutSetPtz.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are non-zero or if either nested binding still has
     * work; the nested checks run outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutSetSpeech.hasPendingBindings()) {
            return true;
        }
        if (layoutSetPtz.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSetSpeech.setLifecycleOwner(lifecycleOwner);
        layoutSetPtz.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 0 is layoutSetPtz and 1 is layoutSetSpeech; any other id returns false and marks nothing
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSetPtz((com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSetSpeech((com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, sets bit 0x1 and returns true; a non-zero fieldId
     * returns false and sets nothing.
     */
    private boolean onChangeLayoutSetPtz(com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding LayoutSetPtz, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSetSpeech(com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding LayoutSetSpeech, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock before running the nested bindings, so a change raised while
     * they execute sets a fresh bit instead of being wiped. The speech binding runs before the PTZ
     * one.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutSetSpeech);
        executeBindingsOn(layoutSetPtz);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSetPtz
        flag 1 (0x2L): layoutSetSpeech
        flag 2 (0x4L): null
    flag mapping end*/
}
