/*
 * Android data binding for activity_nvr_info, where a LinearLayout root includes toolbar_normal
 * and holds three views found by id. mapBindings fills a five-slot array from the static tables,
 * and the private constructor passes those slots, reordered, to the abstract parent. The dirty
 * mask only records invalidation and toolbar changes, and every execution is forwarded to the
 * included toolbar binding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNvrInfoBindingImpl extends ActivityNvrInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0 includes toolbar_normal, whose binding is stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Id to slot for the plain views: root_container 2, btnDeleteDevice 3, wait_spin_view 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.root_container, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnDeleteDevice, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.wait_spin_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNvrInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the root fills all five slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNvrInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the toolbar binding. The TextView from slot 3 goes first because the
        // parameter order follows the parent's fields.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[4]
            );
        // Registers the toolbar so that its changes arrive at onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the mapping tag from the root once it has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mask moves from all bits to 0x2 and a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, so an earlier 0x1 is replaced rather than kept.
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any own bit set means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With the own mask clear, the toolbar's own pending state decides.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the lifecycle owner with the included layout.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered field; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            // Adds 0x1 to the mask, so 0x0 becomes 0x1 or 0x2 becomes 0x3; the true result
            // requests a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset before running the toolbar, so changes raised during that run are recorded
            // again.
            mDirtyFlags = 0;
        }
        // The included toolbar's bindings are the only ones executed.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
