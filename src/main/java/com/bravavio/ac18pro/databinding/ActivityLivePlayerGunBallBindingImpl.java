/*
 * Builds the concrete binding for the gun-ball live-player layout. A static table maps each view
 * id to a slot in a 37-entry array, and mapBindings fills that array from the inflated root. The
 * constructor then casts each slot and passes it to the parent binding's fields. The talk and PTZ
 * bottom bars are included layouts with their own child bindings, so invalidation, pending-binding
 * checks, the lifecycle owner and binding execution are all forwarded to them. The layout has no
 * variables of its own. One long of dirty flags, changed only while holding the instance lock,
 * records which child changed and whether a full rebind is due.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLivePlayerGunBallBindingImpl extends ActivityLivePlayerGunBallBinding  {

    /**
     * Tells mapBindings which slots hold included layouts rather than plain views; it is used only
     * while building the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 37 matches the slot count passed to mapBindings, covering slots 0 to 36, where
        // slot 0 is the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        // For the view in slot 0, the talk include goes to slot 1 and the PTZ include to slot 2.
        // The constructor casts bindings[1] and bindings[2] to those child binding types, so
        // names, slots and layout ids must stay aligned.
        sIncludes.setIncludes(0, 
            new String[] {"gun_ball_bottom_layout_talk", "live_bottom_layout_ptz"},
            new int[] {1, 2},
            new int[] {com.bravavio.ac18pro.R.layout.gun_ball_bottom_layout_talk,
                com.bravavio.ac18pro.R.layout.live_bottom_layout_ptz});
        // Each id maps to the slot the constructor reads. For example, R.id.toolbar is stored in
        // slot 3 and reaches the parent as the toolbar argument through bindings[3]; changing a
        // number here without changing the matching cast gives a wrong view or a
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbar, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_left, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbar_title, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_right, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivToFullScreenPortrait, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.gunBallPlayerView1, 8);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.gunBallPlayerView2, 9);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llMenuLayout, 10);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMic, 11);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMute, 12);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnRecord, 13);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnScreenshot, 14);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnStreetLamp, 15);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnHd, 16);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.zoomView, 17);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.bottomLayoutHome, 18);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.g4AndAdLayout, 19);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llSomeTips, 20);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.viewPager2, 21);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.pageIndicator, 22);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.clScareOffLayout, 23);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgScareOffLayout, 24);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llBottomMenuLayout, 25);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnMsg, 26);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnPlayBack, 27);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnScareOff, 28);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnPtz, 29);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.imgBtnSetting, 30);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.recordTimerView, 31);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.clFullTalkOpLayout, 32);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivTalkClose, 33);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvFullTalkState, 34);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ivTalkBtn, 35);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.directionViewScreenFull, 36);
    }

    /**
     * mapBindings walks the tree under root once and places each view with a listed id, and each
     * include, into an Object array of 37 slots.
     */
    public ActivityLivePlayerGunBallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order must follow the parent constructor's parameter order, and each cast
     * assumes the view at that id has that class. The 2 is the local field count: the talk child
     * is field 0 and the PTZ child is field 1, matching the cases in onFieldChange.
     */
    private ActivityLivePlayerGunBallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) bindings[2]
            , (com.bravavio.ac18pro.databinding.GunBallBottomLayoutTalkBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView) bindings[8]
            , (com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[16]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[11]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[26]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[12]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[27]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[29]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[13]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[28]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[14]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[30]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[15]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (androidx.viewpager2.widget.ViewPager2) bindings[21]
            , (com.bravavio.ac18pro.view.zoom_view.ZoomView) bindings[17]
            );
        // Marks both child bindings as contained in this one, so they are handled as part of this
        // binding.
        setContainedBinding(this.bottomLayoutPtz);
        setContainedBinding(this.bottomLayoutTalk);
        // The root view's tag is cleared after mapping, and setRootTag then stores this binding on
        // root, so a lookup by that view returns this instance.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Runs last, after every field and child is set, so the first binding pass covers
        // everything.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit, invalidates both children, then asks for one rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x4 alone means everything is
                // dirty, so the per-child bits 0x1 and 0x2 are dropped.
                mDirtyFlags = 0x4L;
        }
        bottomLayoutTalk.invalidateAll();
        bottomLayoutPtz.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding's own flags are non-zero or if either child still has work.
     * Only the flag read happens under the lock; the children are asked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomLayoutTalk.hasPendingBindings()) {
            return true;
        }
        if (bottomLayoutPtz.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id without storing the value, because this layout declares no
     * variables, so a call changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Passes the same owner to both included layouts so they follow this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomLayoutTalk.setLifecycleOwner(lifecycleOwner);
        bottomLayoutPtz.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId follows the field count of 2 set in the constructor. Any other id returns
     * false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayoutTalk((com.bravavio.ac18pro.databinding.GunBallBottomLayoutTalkBinding) object, fieldId);
            case 1 :
                return onChangeBottomLayoutPtz((com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the talk child is acted on: it ORs in bit 0x1 and returns true. Other
     * field ids return false and leave the flags unchanged.
     */
    private boolean onChangeBottomLayoutTalk(com.bravavio.ac18pro.databinding.GunBallBottomLayoutTalkBinding BottomLayoutTalk, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the talk handler, but it sets bit 0x2 for the PTZ child.
     */
    private boolean onChangeBottomLayoutPtz(com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBinding BottomLayoutPtz, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags, then runs pending bindings on the talk child and then the PTZ child; this
     * layout has no expressions of its own to write. For example, after invalidateAll the flags go
     * from 0x4 to 0, and both children bind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomLayoutTalk);
        executeBindingsOn(bottomLayoutPtz);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomLayoutTalk
        flag 1 (0x2L): bottomLayoutPtz
        flag 2 (0x4L): null
    flag mapping end*/
}
