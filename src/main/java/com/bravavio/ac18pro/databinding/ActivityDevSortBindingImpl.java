/*
 * Builds the device-sort binding by mapping the activity_dev_sort view tree into nine slots and
 * passing the typed views to ActivityDevSortBinding. This screen has no included layouts and no
 * observed fields, so the dirty flag is its only state. invalidateAll sets that flag and requests
 * a rebind, and executeBindings simply clears it. onFieldChange never reports a change.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityDevSortBindingImpl extends ActivityDevSortBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no layout is included, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Slot 0 holds the root and slots 1 to 8 hold the views with IDs; for example,
        // main_toolbar goes to slot 1, and the constructor reads bindings[1] as a
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar, 1);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.toolbar_title, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvSaveData, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rl_group_manager_remind, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.recyclerGroupManager, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rl_create_group, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnCreateGroup, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDevSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight IDs registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDevSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so no registration could ever reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings used to identify the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit, and it means a full refresh.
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
        // Reports every variable as handled without storing it; this class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, because no view here takes a bound
            // value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
