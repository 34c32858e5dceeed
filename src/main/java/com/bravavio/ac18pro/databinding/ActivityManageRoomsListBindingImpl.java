/*
 * Concrete binding for activity_manage_rooms_list: it walks the inflated tree once, collects ten
 * bound objects into an array by slot index and passes them to the abstract parent. The layout has
 * no variables or expressions of its own, so all rebinding work is forwarding to the included
 * toolbar binding, which is watched as observable local field 0. The bits of mDirtyFlags decide
 * whether a rebind is pending: invalidateAll and onFieldChange set them and executeBindings clears
 * them.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityManageRoomsListBindingImpl extends ActivityManageRoomsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root RelativeLayout, 1 the included toolbar binding and 2 to 9 the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Inside the view at slot 0, the include tagged toolbar_normal goes to slot 1 and is bound
        // with the toolbar_normal layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a view id to its slot, so mapBindings can place views that have an id but no
        // binding expression.
        sViewsWithIds.put(R.id.addAudio, 2);
        sViewsWithIds.put(R.id.ptr_layout, 3);
        sViewsWithIds.put(R.id.id_rooms_list_container, 4);
        sViewsWithIds.put(R.id.btn_bottom, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.empty_pic, 7);
        sViewsWithIds.put(R.id.empty_tip, 8);
        sViewsWithIds.put(R.id.wait_spin_view, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityManageRoomsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[10] before the private constructor runs, because the super
        // call needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityManageRoomsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, covering the toolbar; slot order differs from argument
        // order, for example btnBottom is read from slot 5 and emptyPic from slot 7.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (deadline.statebutton.StateButton) bindings[5]
            , (com.bravavio.ac18pro.view.img.ResizableImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[9]
            );
        // Registers the toolbar as a child binding so its changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the 0x2 written here replaces the all-ones
        // starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which maps to no variable, just so hasPendingBindings reports
                // true.
                mDirtyFlags = 0x2L;
        }
        // The child has to be invalidated as well, since executeBindings only forwards to it.
        idToolbarNormal.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending also counts the toolbar, so a dirty child keeps this binding pending even when
        // its own flags are 0.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every variable id is reported as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the toolbar's observed data tied to the same lifecycle as
        // this binding.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // fieldId 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 marks the toolbar dirty so a rebind follows; a change with a nonzero
                    // fieldId returns false and leaves the flags as they are.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change arriving during its rebind sets
            // them again and is not lost.
            mDirtyFlags = 0;
        }
        // With no expressions of its own here, the whole pass is running the toolbar's pending
        // bindings.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
