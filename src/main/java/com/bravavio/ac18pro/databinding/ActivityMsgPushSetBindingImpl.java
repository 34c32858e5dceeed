/*
 * Concrete binding for activity_msg_push_set: it maps the inflated tree into four slots once,
 * casts them for the abstract parent and keeps the root LinearLayout. With no variables or
 * expressions in the layout, every rebind only forwards to the included toolbar binding, which is
 * watched as local field 0. mDirtyFlags holds pending work: invalidateAll and onFieldChange set
 * bits, and executeBindings clears them before running the toolbar's bindings.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityMsgPushSetBindingImpl extends ActivityMsgPushSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the toolbar binding, 2 the list container and
        // 3 the loading view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include tagged toolbar_normal inside the root at slot 0 is bound into slot 1 with
        // the toolbar_normal layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a view id to the slot where mapBindings stores that view.
        sViewsWithIds.put(R.id.notice_list_container, 2);
        sViewsWithIds.put(R.id.wait_spin_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMsgPushSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has to be filled first because the super call in the private constructor takes
        // the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMsgPushSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the toolbar; argument order is field order, so slot
        // 2 comes first and slot 1 second.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[3]
            );
        // Here the root is a LinearLayout, unlike the other layouts bound in this package, so the
        // cast must match the layout's root element.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child so its changes arrive through onFieldChange; doing it
        // after the root setup does not change the result.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the all-ones start value is replaced by 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 has no variable; setting it only makes a rebind pending.
                mDirtyFlags = 0x2L;
        }
        // The toolbar must be invalidated too, since the rebind here only forwards to it.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending if the toolbar is, even when this binding's flags are 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id is reported as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar's observed data shares this binding's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the toolbar, is handled; other ids return false.
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // fieldId 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks flag 0 so a rebind follows; a change with a nonzero fieldId returns
                    // false and leaves the flags unchanged.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs so a change made during its rebind is recorded again.
            mDirtyFlags = 0;
        }
        // There are no expressions of its own; the pass only executes the toolbar's pending
        // bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
