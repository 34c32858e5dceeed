/*
 * Concrete binding for activity_mobile_net_info: one pass over the inflated tree fills eighteen
 * slots, which the private constructor casts and hands to the abstract parent. The layout binds no
 * variables or expressions, so rebinding means only running the included toolbar binding, watched
 * as local field 0. mDirtyFlags records pending work; invalidateAll and onFieldChange set bits,
 * hasPendingBindings reads them together with the toolbar's state, and executeBindings clears them
 * before forwarding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityMobileNetInfoBindingImpl extends ActivityMobileNetInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 is the root RelativeLayout, 1 the toolbar binding and 2 to 17 the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include tagged toolbar_normal inside the root view at slot 0 is bound into slot 1
        // with the toolbar_normal layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // Each view id is mapped to the array slot mapBindings stores it in; slots 2 to 17 are
        // used once each.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ptr_frame_layout, 2);
        sViewsWithIds.put(R.id.id_manufacturer, 3);
        sViewsWithIds.put(R.id.id_model, 4);
        sViewsWithIds.put(R.id.id_iccid, 5);
        sViewsWithIds.put(R.id.id_imei, 6);
        sViewsWithIds.put(R.id.id_imsi, 7);
        sViewsWithIds.put(R.id.id_operator, 8);
        sViewsWithIds.put(R.id.id_serv_status, 9);
        sViewsWithIds.put(R.id.id_sim_status, 10);
        sViewsWithIds.put(R.id.id_dial_status, 11);
        sViewsWithIds.put(R.id.id_signal_level, 12);
        sViewsWithIds.put(R.id.llSwitchSim, 13);
        sViewsWithIds.put(R.id.tabSimCard, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.btn_save, 16);
        sViewsWithIds.put(R.id.wait_spin_view, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMobileNetInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to fill the Object[18] first, since the super call in the private
        // constructor takes the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMobileNetInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in field order while slots follow the tree, so for example idDialStatus is
        // read from slot 11 and idIccid from slot 5; a changed slot number needs a matching change
        // here.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (deadline.statebutton.StateButton) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.sf.ui_library.view.title_tab.CustomTabsLayout) bindings[14]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[17]
            );
        // Makes the toolbar a child binding, so its changes come back through onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the all-ones value is replaced by the 0x2 set
        // in invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1, which has no variable, is set, enough to make hasPendingBindings
                // true.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, because executeBindings here does nothing but forward to
        // it.
        idToolbarNormal.invalidateAll();
        // Schedules a rebind instead of running executeBindings now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar keeps this binding pending even when its own flags are 0.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist to store; every id is reported as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner so its observed data follows this binding's lifecycle.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; any other id returns false and marks nothing.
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
                    // A whole-object change marks flag 0 and returns true to ask for a rebind; a
                    // change with any other fieldId returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the child runs lets a change that arrives meanwhile set the flags
            // again.
            mDirtyFlags = 0;
        }
        // The pass consists only of executing the toolbar's pending bindings.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
