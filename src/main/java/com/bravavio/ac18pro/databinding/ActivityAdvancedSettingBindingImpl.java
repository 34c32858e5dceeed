/*
 * Wires a layout with one included toolbar and six id-tagged views into a binding object. A static
 * table gives each view its slot in a bindings array, and the constructor casts those slots into
 * the base class's view fields. No variables are stored, so the dirty flags only record a toolbar
 * change (bit 0x1) or a full refresh (bit 0x2). Invalidation, pending-binding checks, the
 * lifecycle owner and executeBindings are all passed on to the toolbar binding, which keeps parent
 * and child in step.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bravavio.ac18pro.R;

public class ActivityAdvancedSettingBindingImpl extends ActivityAdvancedSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: index 0 is the root, 1 is the toolbar include and 2 to 7 are the id-tagged
        // views; the count must match the 8 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root, at index 0, includes a single layout whose binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // mapBindings reads this id-to-slot table to fill slots 2 to 7 while it walks the view
        // tree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCloudItem, 2);
        sViewsWithIds.put(R.id.switchButton, 3);
        sViewsWithIds.put(R.id.llVideoEncode, 4);
        sViewsWithIds.put(R.id.llDeviceMigrate, 5);
        sViewsWithIds.put(R.id.llVideoCapture, 6);
        sViewsWithIds.put(R.id.llLocationSet, 7);
    }
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAdvancedSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAdvancedSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields, which is only the toolbar, handled as field
        // 0 in onFieldChange. The casts follow the base constructor's parameter order, not slot
        // order: slot 2 is passed first and slot 5 second.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.suke.widget.SwitchButton) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is dropped before setRootTag below stores this binding on root.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so this binding drives its rebinds.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // The first bind is scheduled here rather than left to the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; bit 0x1 is unneeded because the toolbar is invalidated
                // directly on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting all-ones value, means a bind is due; otherwise
            // the answer comes from the toolbar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; any other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other property id reports no change.
        if (fieldId == 0) {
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
            // Flags are cleared under the lock before binding, so a change that arrives during the
            // toolbar pass sets new bits and causes another pass.
            mDirtyFlags = 0;
        }

        // No other views take bound values, so the only work is rebinding the toolbar.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
