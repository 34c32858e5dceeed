/*
 * Concrete binding for the LAN search layout, which has no variables and no included layouts, so
 * its rebind cycle only clears a single dirty bit. The constructor maps eight slots from the view
 * tree, passes seven to the parent and keeps the root. It then schedules the first pass through
 * invalidateAll.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySearchDeviceByLanBindingImpl extends ActivitySearchDeviceByLanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because nothing is included; slots 1 to 7 are found by view id, and slot 0 is the
        // root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar, 1);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbar_title, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_right, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.empty_view, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.empty_pic, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.lv_lan_device, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySearchDeviceByLanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySearchDeviceByLanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is held, which is why onFieldChange answers
        // false for every input.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.DraweeView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ListView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's binding tag has been read by mapBindings; clearing it frees the tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it makes hasPendingBindings true until
                // executeBindings runs.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so executing only resets the flags to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
