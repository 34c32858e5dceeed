/*
 * Binds the alarm-time-set screen's view tree to typed references and forwards refreshes to an
 * included toolbar binding. The public constructor walks the inflated views once through
 * mapBindings, using the two static tables to place each view in a numbered slot. The private
 * constructor then hands those slots to the superclass and registers the toolbar as a contained
 * binding. After that, a single long of dirty bits, guarded by synchronizing on this object, links
 * invalidateAll, onFieldChange, hasPendingBindings and executeBindings.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityDefenderAlarmTimeSetBindingImpl extends ActivityDefenderAlarmTimeSetBinding  {

    /**
     * Describes which slot receives an included layout's binding, so that mapBindings creates a
     * nested binding there rather than storing a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: slot 0 is the root, slot 1 is the included toolbar, and slots 2 to 14 are
        // the views listed below; this count must match the 15 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The root view in slot 0 holds one include, tagged "toolbar_normal", whose binding goes
        // to slot 1 and is inflated from the toolbar_normal layout.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Maps a view ID to its slot; for example, the view with ID rbAllDay is stored at slot 4,
        // and the constructor reads bindings[4] back as a RadioButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.clRadioButtons, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rgTimeSelectType, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rbAllDay, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rbDay, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rbLight, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.rbCustom, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llButtons, 8);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnAll, 9);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnReverse, 10);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnClear, 11);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDrawTips, 12);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llCustomTime, 13);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.timeDrawView, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDefenderAlarmTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDefenderAlarmTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: field 0, the included toolbar binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[3]
            , (com.bravavio.ac18pro.view.week_hour_draw.WeekHourDrawView) bindings[14]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root, so the tag does not stay on the
        // live view.
        this.mboundView0.setTag(null);
        // Registers the toolbar so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which has no field of its own and serves as the full-refresh
                // bit; the toolbar is invalidated separately below.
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
        // Even with no local dirty bits, a pending refresh inside the included toolbar still
        // counts as pending work here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as handled without storing it; no field in this class holds a
        // layout variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included toolbar observes the same lifecycle as the
        // screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarNormalBinding binding, int fieldId) {
        switch (fieldId) {
            // fieldId 0 signals that the whole toolbar object changed, so flag 0 is set and true
            // requests a rebind; any other field id is ignored.
            case 0: {
                synchronized(this) {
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
            // Flags are cleared under the lock before the toolbar is executed, so a change that
            // arrives during execution sets a fresh bit rather than being lost.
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
