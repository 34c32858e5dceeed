/*
 * Wires the playback_lt_player_view views into PlaybackLtPlayerViewBinding. mapBindings fills a
 * 14-slot array in which slot 0 is the root ConstraintLayout, kept privately as mboundView0, and
 * slots 1 to 13 come from the id table. No variables or observed fields are bound here, so a
 * rebind does nothing but clear the single dirty flag that invalidateAll sets.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class PlaybackLtPlayerViewBindingImpl extends PlaybackLtPlayerViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: clPlayer0 gets slot 1, and the private constructor passes bindings[1] as the
        // first view argument, which fills the superclass field clPlayer0.
        sViewsWithIds.put(R.id.clPlayer0, 1);
        sViewsWithIds.put(R.id.textureView00, 2);
        sViewsWithIds.put(R.id.llVideoToolbar, 3);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.recordIndicator0, 6);
        sViewsWithIds.put(R.id.ivPlayState, 7);
        sViewsWithIds.put(R.id.tvSpeedTips, 8);
        sViewsWithIds.put(R.id.tvLiveViewNoVideo00, 9);
        sViewsWithIds.put(R.id.tvVideoMask, 10);
        sViewsWithIds.put(R.id.ivPreView, 11);
        sViewsWithIds.put(R.id.pdLiveDataLoading00, 12);
        // 13 is the highest slot, so the array passed to mapBindings needs 13 + 1 = 14 entries.
        sViewsWithIds.put(R.id.ivGunBallState, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlaybackLtPlayerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the slot array before this object exists, which is why a second
        // constructor receives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PlaybackLtPlayerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order; for example
        // ivGunBallState is second but comes from bindings[13].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (com.bravavio.ac18pro.view.record.RecordIndicator) bindings[6]
            , (com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set; it replaces the all-ones initial flags with 0x1
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag in use, so assigning it is the same as setting its bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares this lock with executeBindings, so the answer reflects whether a pass has run
        // since the last invalidation.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any id without storing anything; no field here holds a bound variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole pass: clearing the flag marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
