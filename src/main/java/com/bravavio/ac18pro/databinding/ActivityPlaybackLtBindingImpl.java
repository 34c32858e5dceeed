/*
 * Concrete binding for activity_playback_lt that finds the layout's views once, at construction,
 * and has no variables or observed fields to bind. The public constructor collects the views into
 * an array with mapBindings, and the private one casts each slot into the parent's fields. It then
 * marks one dirty bit with invalidateAll, which asks for a rebind; executeBindings later only
 * clears that bit, since nothing is copied into views.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityPlaybackLtBindingImpl extends ActivityPlaybackLtBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array; slot 0 stays free for the layout's
        // top view, so the six ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tvFullScreen, 4);
        sViewsWithIds.put(R.id.tabsTitle, 5);
        sViewsWithIds.put(R.id.flFragContainer, 6);
    }

    public ActivityPlaybackLtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: the top view plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackLtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent constructor's order, so bindings[6] becomes flFragContainer
        // and bindings[0], the top view, becomes rootView; 0 local fields are declared because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.bravavio.ac18pro.view.tabs.CustomTabsLayout) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Drops the tag that mapBindings used to find the top view, then setRootTag stores this
        // binding on root so it can be looked up from that view later.
        this.rootView.setTag(null);
        setRootTag(root);
        // The field initializer ran right after super(), so this replaces the all-ones starting
        // value with the single bit 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has zeroed the flags, and again after
            // the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and stores nothing, returning true; the class has no variable
        // field to hold the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notification never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets under the same lock that invalidateAll and hasPendingBindings use, so the
            // long is never read half-written; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
