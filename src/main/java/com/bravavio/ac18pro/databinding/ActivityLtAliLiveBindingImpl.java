/*
 * Concrete binding for the live-view layout. The constructor maps the view tree into a 40-slot
 * array, casts each slot to its field, links the two include bindings as children, and schedules a
 * first rebind. A long of dirty flags, read and written under this object's lock, records pending
 * work: bit 0x1 for the ptz include, 0x2 for the speech include, and 0x4 for invalidate-all.
 * onFieldChange and invalidateAll set bits, and hasPendingBindings checks them before asking each
 * child. executeBindings clears the flags and runs only the children's pending bindings. Lifecycle
 * owners are also passed to both children.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLtAliLiveBindingImpl extends ActivityLtAliLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes live inside the view in slot 1. Their bindings are stored at slots 2 and
        // 3, in the same order as the names and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(1, 
            new String[] {"layout_live_speech", "live_bottom_layout_ptz"},
            new int[] {2, 3},
            new int[] {com.bravavio.ac18pro.R.layout.layout_live_speech,
                com.bravavio.ac18pro.R.layout.live_bottom_layout_ptz});
        // Views with ids get fixed slots 4 to 39. Slot 0 holds the root and slot 1 holds the
        // container of the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_left, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbar_title, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivToFullScreenPortrait, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rl_video_area, 8);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.vpPlayerList, 9);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.recordTimerView, 10);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.directionViewScreenFull, 11);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rlMenuMask, 12);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivBack, 13);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbarTitleFullScreen, 14);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivToFullScreen, 15);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llLayoutFullTalk, 16);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivCloseFullTalk, 17);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvFullTalkTips, 18);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivFullTalkStart, 19);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.zoomView, 20);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llMenuLayout, 21);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMic, 22);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMute, 23);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnRecord, 24);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnScreenshot, 25);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivDivideScreen, 26);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnHd, 27);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.g4AndAdLayout, 28);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llSomeTips, 29);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.viewPager2, 30);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.pageIndicator, 31);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.clScareOffLayout, 32);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgScareOffLayout, 33);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llBottomMenuLayout, 34);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMsg, 35);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnPlayBack, 36);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnScareOff, 37);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnPtz, 38);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnSetting, 39);
    }

    public ActivityLtAliLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the array. A view missing from the inflated
        // layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityLtAliLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 means two observed children: localFieldId 0 is the ptz include and 1 is the
        // speech include. Each cast index must match its slot in the tables above; for example,
        // clOtherLayout comes from slot 1 and clRootView from slot 0.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[27]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[22]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[35]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[23]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[36]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[38]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[24]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[37]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[25]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[39]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[26]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) bindings[3]
            , (com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.LinearLayout) bindings[31]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[30]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (com.bravavio.ac18pro.view.zoom_view.ZoomView) bindings[20]
            );
        // Clears the lookup tags that mapBindings used on the two container views.
        this.clOtherLayout.setTag(null);
        this.clRootView.setTag(null);
        // Links both include bindings to this one, so their rebind requests go through this
        // binding.
        setContainedBinding(this.layoutSetPtz);
        setContainedBinding(this.layoutSetSpeech);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit. Because the constructor calls this, the
                // all-ones start value becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        layoutSetSpeech.invalidateAll();
        layoutSetPtz.invalidateAll();
        // Both children are invalidated before the request, so one rebind pass covers all three.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock; each child is then asked outside it, speech
        // before ptz.
        if (layoutSetSpeech.hasPendingBindings()) {
            return true;
        }
        if (layoutSetPtz.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutSetSpeech.setLifecycleOwner(lifecycleOwner);
        layoutSetPtz.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Routes by the local field id assigned at construction. Ids other than 0 and 1
                // return false.
                return onChangeLayoutSetPtz((com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSetSpeech((com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSetPtz(com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding LayoutSetPtz, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // fieldId 0 marks the whole child as changed: for example, 0x4 becomes 0x5.
                    // Other field ids return false without touching the flags.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLayoutSetSpeech(com.bravavio.ac18pro.databinding.LayoutLiveSpeechBinding LayoutSetSpeech, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // Sets bit 0x2 for the speech child, so after the ptz case above the flags
                    // would read 0x7.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the children run, so a change reported during their rebind
            // sets a fresh bit for the next pass.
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
