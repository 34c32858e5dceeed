/*
 * Android data binding for a screen with a MaterialButton, an EditText, two LinearLayouts, a
 * TextView, a LoadingSpinView and an included toolbar_normal layout. The static tables tell
 * mapBindings which slot of an eight-slot array each view lands in, and the private constructor
 * hands those slots to the superclass. After that, the dirty-flag methods only track whether the
 * included toolbar binding still has work to do. Binding work is delegated wholly to that toolbar
 * binding, because executeBindings evaluates nothing of its own.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNetSetBindingImpl extends ActivityNetSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, one per bound view; slot 1, the RelativeLayout, carries the include whose
        // toolbar_normal binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"toolbar_normal"},
            new int[] {2},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Views that have ids but no binding expressions, keyed by id to their slots 3 through 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btn_ok, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_custom_bitrate_layout, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.et_mtu_value, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.main_stream_bitrate_range, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.wait_spin_view, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityNetSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the eight-slot array using the two static
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNetSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the single observed field: the toolbar binding at
        // local id 0. Slot order differs from parameter order; for example the button comes from
        // slot 3 and the root LinearLayout from slot 0 is passed sixth.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[7]
            );
        // Registers the included binding so that its changes come back through onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the tag that mapBindings used to locate this view, and likewise for topBar below.
        this.mboundView1.setTag(null);
        this.topBar.setTag(null);
        // Stores this binding on the root so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x2 is the invalidate-all bit, and any pending
                // 0x1 is dropped with it.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so the whole screen rebinds together.
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clear here, for example 0 after executeBindings, so the answer depends
        // only on the toolbar.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes LiveData with the same owner.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other id falls through, returns false and requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            // ORs in 0x1 next to whatever is set, so 0x2 becomes 0x3; returning true tells the
            // caller a rebind is needed. Other field ids leave the flags alone.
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
            // Flags are cleared before the toolbar runs, so a change reported during that run sets
            // 0x1 again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
