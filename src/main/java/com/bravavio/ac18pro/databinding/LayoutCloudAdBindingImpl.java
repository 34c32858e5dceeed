/*
 * Fills the LayoutCloudAdBinding fields from a view tree. mapBindings walks root into a five-slot
 * array, and the private constructor casts the slots to the field types. It then tags the root and
 * marks the binding dirty. The binding has no variables or watched fields, so executeBindings only
 * clears the dirty flag.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class LayoutCloudAdBindingImpl extends LayoutCloudAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Four ids take slots 1 to 4. Slot 0 goes to the root, which is why mapBindings is given a
        // size of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ilCloudChargeLayout, 1);
        sViewsWithIds.put(R.id.tvCloudDueTime, 2);
        sViewsWithIds.put(R.id.tvCloudExpValue, 3);
        sViewsWithIds.put(R.id.tvCloudCharge, 4);
    }

    /**
     * The value -1L sets all bits, so a pending rebind is reported from construction on.
     */
    private long mDirtyFlags = -1L;

    public LayoutCloudAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutCloudAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: llSomeTips is not in the id map, so it is bindings[0], the root, passed second.
        // ilCloudChargeLayout is slot 1 and passed first. The argument order must match the base
        // constructor.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1],
                (LinearLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[3]);
        // The root is reached through the llSomeTips field. Its layout tag is cleared before
        // setRootTag stores this binding on root.
        this.llSomeTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock, then requests a rebind outside it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the same lock invalidateAll uses; there is nothing to write into
        // the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
