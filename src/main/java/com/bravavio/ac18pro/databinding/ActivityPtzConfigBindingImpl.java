/*
 * Implements the PTZ configuration binding by locating the layout's fourteen mapped views once and
 * keeping the included toolbar in step. The constructor walks the root tree into a slot array,
 * casts each slot into the parent's fields, registers the toolbar as a child and requests a first
 * pass. After that, mDirtyFlags, guarded by this object's lock, is raised by invalidateAll and by
 * toolbar change events. executeBindings clears it and then runs the toolbar's own pending
 * bindings, because this layout binds no expressions of its own.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityPtzConfigBindingImpl extends ActivityPtzConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are fourteen slots: 0 is the root, 1 is the toolbar, and 2 to 13 are the twelve id
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Declares that the root, in slot 0, includes toolbar_normal, whose binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // Each id is paired with the slot that mapBindings fills for it, and the super call must
        // read that same slot for the matching field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBasicSet, 2);
        sViewsWithIds.put(R.id.sbShuiPingFanZhuan, 3);
        sViewsWithIds.put(R.id.sbChuiZhiFanZhuan, 4);
        sViewsWithIds.put(R.id.llHomeSetLayout, 5);
        sViewsWithIds.put(R.id.sbHomeSet, 6);
        sViewsWithIds.put(R.id.llPtzCheckLayout, 7);
        sViewsWithIds.put(R.id.sbPtzSelfCheck, 8);
        sViewsWithIds.put(R.id.llLowPowerLimitLayout, 9);
        sViewsWithIds.put(R.id.sbLowPowerLimit, 10);
        sViewsWithIds.put(R.id.llReset3DDingWei, 11);
        sViewsWithIds.put(R.id.llDefault3DDingWei, 12);
        sViewsWithIds.put(R.id.llFileUpload, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPtzConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 14 must equal the IncludedLayouts size and exceed the highest slot used,
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPtzConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parameter list. For example, llDefault3DDingWei
        // is the second view parameter but reads slot 12, and sbShuiPingFanZhuan is the twelfth
        // but reads slot 3. Changing a slot here without changing the map above would put a
        // different view in a field or fail the cast.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.suke.widget.SwitchButton) bindings[4]
            , (com.suke.widget.SwitchButton) bindings[6]
            , (com.suke.widget.SwitchButton) bindings[10]
            , (com.suke.widget.SwitchButton) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // This runs only after the toolbar is registered, because invalidateAll calls into the
        // toolbar and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means full invalidation; any pending toolbar bit is dropped because
                // the toolbar itself is invalidated next.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: right after construction the flags are 0x2, so this returns true without
            // asking the toolbar, until executeBindings sets them to 0.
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
        // The layout declares no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included toolbar observe the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            // Observed field 0 is the toolbar, as reserved by the count of 1 in the constructor.
            case 0 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // 0 is BR._all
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
            // The flags are cleared before delegating, so a toolbar change raised during its own
            // pass sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
