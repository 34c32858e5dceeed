/*
 * Binds the views of a device location push message item, whose root is a LinearLayout, to the
 * fields of its parent binding. The constructor has mapBindings walk the inflated tree into a
 * four-slot array using the id table. It passes slots 1 to 3 to the parent and keeps slot 0 as the
 * root, then marks everything dirty. invalidateAll, hasPendingBindings and executeBindings share
 * one dirty-flag long under a lock on this object. No values are bound, so a rebind only clears
 * that flag.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ItemDeviceLocationPushMsgBindingImpl extends ItemDeviceLocationPushMsgBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot in the array from mapBindings, and slot 0 is reserved for the
        // root, so the ids start at 1.
        sViewsWithIds.put(R.id.tv_device_bind_prompt, 1);
        sViewsWithIds.put(R.id.tvDeviceBindTime, 2);
        sViewsWithIds.put(R.id.tv_device_bind_content, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemDeviceLocationPushMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is slot 0 for the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeviceLocationPushMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order does not follow the slot numbers: slot 3 (tv_device_bind_content)
        // goes first, then slot 1, then slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on that view finds this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flags to 1 keeps hasPendingBindings true until executeBindings
                // resets them to 0.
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
            // The class holds no variables, so every id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
