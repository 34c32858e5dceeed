/*
 * Connects the street lamp layout to its binding. A static table maps each included layout and
 * each id-bearing view to a slot index, the constructor asks mapBindings to fill those slots from
 * the view tree, and it hands them to the base constructor. Change tracking runs through
 * mDirtyFlags, a bit set guarded by synchronized(this): onFieldChange sets one bit per child,
 * invalidateAll sets the self bit, hasPendingBindings reads the bits, and executeBindings clears
 * them before forwarding to each child.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityStreetLampBindingImpl extends ActivityStreetLampBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 10-entry slot table has slot 0 for the root, slots 1 to 4 for the includes and slots
        // 5 to 9 for the id-bearing views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // All four includes sit under slot 0, the root. The three arrays are parallel: index i
        // gives an include's tag name, its slot and its layout resource, so they must stay in
        // step.
        sIncludes.setIncludes(0, 
            new String[] {"layout_auto", "layout_manual", "layout_timer", "toolbar_normal"},
            new int[] {1, 2, 3, 4},
            new int[] {com.bravavio.ac18pro.R.layout.layout_auto,
                com.bravavio.ac18pro.R.layout.layout_manual,
                com.bravavio.ac18pro.R.layout.layout_timer,
                com.bravavio.ac18pro.R.layout.toolbar_normal});
        // These slot numbers must match the bindings[] indexes cast in the private constructor, or
        // a field gets the wrong view or the cast fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnOk, 5);
        sViewsWithIds.put(R.id.tabAuto, 6);
        sViewsWithIds.put(R.id.tabManual, 7);
        sViewsWithIds.put(R.id.tabTimer, 8);
        sViewsWithIds.put(R.id.waitSpinView, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityStreetLampBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The size 10 is the highest slot, 9, plus one; adding a view to either table means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityStreetLampBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per include, and matches ids 0 to 3 in
        // onFieldChange. Arguments follow the base constructor's order, not slot order: slot 5,
        // btnOk, comes first.
        super(bindingComponent, root, 4
            , (deadline.statebutton.StateButton) bindings[5]
            , (com.bravavio.ac18pro.databinding.LayoutAutoBinding) bindings[1]
            , (com.bravavio.ac18pro.databinding.LayoutManualBinding) bindings[2]
            , (com.bravavio.ac18pro.databinding.LayoutTimerBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[4]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[9]
            );
        // Slot 0 is always the root view passed in.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find the root while mapping, so the view no longer
        // carries it.
        this.mboundView0.setTag(null);
        // Registering each include as contained routes its rebind requests through this binding,
        // so one pass covers parent and children.
        setContainedBinding(this.inLayoutAuto);
        setContainedBinding(this.inLayoutManual);
        setContainedBinding(this.inLayoutTimer);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * The field starts with every bit set, and the constructor's call here narrows it to 0x10, the
     * self bit. This method replaces rather than ORs, so child bits are dropped, but each child is
     * then invalidated directly. requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        inLayoutAuto.invalidateAll();
        inLayoutManual.invalidateAll();
        inLayoutTimer.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags under the lock first, then each child in turn; the first
     * non-zero answer ends the search.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inLayoutAuto.hasPendingBindings()) {
            return true;
        }
        if (inLayoutManual.hasPendingBindings()) {
            return true;
        }
        if (inLayoutTimer.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Always returns true and stores nothing, whatever variableId is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the owner down so every child observes with the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inLayoutAuto.setLifecycleOwner(lifecycleOwner);
        inLayoutManual.setLifecycleOwner(lifecycleOwner);
        inLayoutTimer.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 are the four includes, each with its own bit; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInLayoutAuto((com.bravavio.ac18pro.databinding.LayoutAutoBinding) object, fieldId);
            case 1 :
                return onChangeInLayoutManual((com.bravavio.ac18pro.databinding.LayoutManualBinding) object, fieldId);
            case 2 :
                return onChangeInLayoutTimer((com.bravavio.ac18pro.databinding.LayoutTimerBinding) object, fieldId);
            case 3 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets the bit only for a BR._all notification, meaning the whole child changed; any other
     * fieldId returns false and leaves the flags alone. Example: after invalidateAll leaves 0x10,
     * an _all change here makes it 0x11.
     */
    private boolean onChangeInLayoutAuto(com.bravavio.ac18pro.databinding.LayoutAutoBinding InLayoutAuto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInLayoutManual(com.bravavio.ac18pro.databinding.LayoutManualBinding InLayoutManual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInLayoutTimer(com.bravavio.ac18pro.databinding.LayoutTimerBinding InLayoutTimer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and zeroes the flags in one locked step, so a change that arrives during the pass sets
     * fresh bits for the next pass instead of being lost. Each child then runs its own pending
     * bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(inLayoutAuto);
        executeBindingsOn(inLayoutManual);
        executeBindingsOn(inLayoutTimer);
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inLayoutAuto
        flag 1 (0x2L): inLayoutManual
        flag 2 (0x4L): inLayoutTimer
        flag 3 (0x8L): toolbar
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
