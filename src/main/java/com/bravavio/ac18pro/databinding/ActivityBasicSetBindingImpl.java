/*
 * Connects the basic settings layout to the fields of ActivityBasicSetBinding and keeps its
 * included toolbar binding in step. The public constructor has mapBindings fill a 12-slot array:
 * slot 0 is the root ConstraintLayout, slot 1 the toolbar binding, and slots 2 to 11 the views
 * listed in sViewsWithIds. The private constructor casts each slot and passes it on. No data is
 * bound into these views; the dirty flags only record that a pass is due. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to the toolbar, so the
 * child follows the parent's state.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bravavio.ac18pro.R;

public class ActivityBasicSetBindingImpl extends ActivityBasicSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, index 0, includes toolbar_normal, and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // Slot numbers here are the indexes the private constructor reads; for example
        // R.id.tvPowerSet maps to 10, and bindings[10] is cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBasicSet, 2);
        sViewsWithIds.put(R.id.llDeviceRename, 3);
        sViewsWithIds.put(R.id.llDeviceTitle, 4);
        sViewsWithIds.put(R.id.llLightControl, 5);
        sViewsWithIds.put(R.id.llStreetLightsControl, 6);
        sViewsWithIds.put(R.id.llVideoImgSettings, 7);
        sViewsWithIds.put(R.id.llDeviceAudio, 8);
        sViewsWithIds.put(R.id.llDevicePowerManage, 9);
        sViewsWithIds.put(R.id.tvPowerSet, 10);
        sViewsWithIds.put(R.id.llWorkMode, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityBasicSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 12 covers the root, the included toolbar and ten id views at slots 2 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityBasicSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is reserved for the toolbar. Arguments follow the superclass
        // parameter order, so llBasicSet from slot 2 comes before llDeviceAudio from slot 8.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar binding local field 0, so its changes reach onFieldChange and its
        // pending work runs inside this binding's pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first binding pass once the fields and the root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; bit 0x1 is kept for toolbar changes.
                mDirtyFlags = 0x2L;
        }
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
        // A pending toolbar pass also counts, since executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are handled: any id and value are ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0, the toolbar, is observed; every other id reports no change.
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // any change of the included toolbar binding
            case 0: {
                synchronized(this) {
                        // Returning true lets the base class request a rebind, which runs the
                        // toolbar's bindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the work means a change made during the pass sets the flags again
            // instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
