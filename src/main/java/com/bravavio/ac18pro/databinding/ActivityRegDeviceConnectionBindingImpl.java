/*
 * Binds the device-connection layout, whose root is a LinearLayout holding an included
 * toolbar_normal layout and eight views with ids. The public constructor resolves every view into
 * a ten-slot array through mapBindings, and the private constructor casts those slots into the
 * superclass fields. The class holds no binding expressions of its own. Its dirty-flag methods
 * only record toolbar changes and pass invalidation, lifecycle and execution on to the nested
 * toolbar binding.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityRegDeviceConnectionBindingImpl extends ActivityRegDeviceConnectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: index 0 is the root, index 1 is the included toolbar and indices 2 through 9
        // are the views listed below. The include is declared on index 0, so the toolbar sits
        // directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, and the private constructor
        // reads it back by that index; for example R.id.tv_step2 fills bindings[5], which becomes
        // the first TextView argument.
        sViewsWithIds.put(R.id.ll_step2, 2);
        sViewsWithIds.put(R.id.step2_busy_indi, 3);
        sViewsWithIds.put(R.id.step2_finish_indi, 4);
        sViewsWithIds.put(R.id.tv_step2, 5);
        sViewsWithIds.put(R.id.ll_step3, 6);
        sViewsWithIds.put(R.id.step3_busy_indi, 7);
        sViewsWithIds.put(R.id.step3_finish_indi, 8);
        sViewsWithIds.put(R.id.tv_step3, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before its first
     * executeBindings. Bit 0x1 marks a toolbar change and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegDeviceConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRegDeviceConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is observed as local field 0, which
        // is the id that onFieldChange switches on.
        super(bindingComponent, root, 1
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.bravavio.ac18pro.view.loading.ProgressCircularIndeterminate) bindings[3]
            , (com.bravavio.ac18pro.view.img.ResizableImageView) bindings[4]
            , (com.bravavio.ac18pro.view.loading.ProgressCircularIndeterminate) bindings[7]
            , (com.bravavio.ac18pro.view.img.ResizableImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // Registers the toolbar as a child binding so its changes reach onFieldChange and its
        // bindings run inside executeBindings.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so a new instance reports pending
        // bindings straight away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here; the toolbar is invalidated separately on the next
                // line, so its state does not depend on bit 0x1.
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. A zero here still defers to the
        // toolbar, so the result is true if either level has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held by this class, so any id and value are discarded and the call
        // always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // fieldId 0 means the whole toolbar binding changed. Setting bit 0x1 and returning true
        // lets the base class schedule a rebind; any other field id is ignored.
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
            // Flags are cleared before the toolbar runs, so a change that arrives during execution
            // sets a fresh bit and is handled on the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
