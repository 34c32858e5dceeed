/*
 * Binds the light-alarm time-setting layout: a root LinearLayout, an included toolbar and fifteen
 * views (a custom-time row, five radio buttons in a radio group, and four start-time and four
 * end-time text views). mapBindings fills a 17-slot array that the private constructor casts into
 * the superclass fields. A single long of dirty flags, guarded by this object's lock, records
 * whether the toolbar or the whole binding needs a rebind, and each lifecycle and invalidation
 * call is passed on to the toolbar.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLightAlarmTimeSetBindingImpl extends ActivityLightAlarmTimeSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 slots run from 0 to 16. Slot 0 is the root that holds the include, and the
        // include toolbar_normal goes in slot 1; adding a view with an id means growing this count
        // and the one passed to mapBindings together.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // The ids map in order to slots 2 to 16. The start and end time views take slots 13 to 16
        // and 9 to 12, so the slots do not follow the order of the names.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llCustomTime, 2);
        sViewsWithIds.put(R.id.rbAllDay, 3);
        sViewsWithIds.put(R.id.rbCustom, 4);
        sViewsWithIds.put(R.id.rbDay, 5);
        sViewsWithIds.put(R.id.rbLight, 6);
        sViewsWithIds.put(R.id.rbNoDay, 7);
        sViewsWithIds.put(R.id.rgTimeSelectType, 8);
        sViewsWithIds.put(R.id.tvEndTime1, 9);
        sViewsWithIds.put(R.id.tvEndTime2, 10);
        sViewsWithIds.put(R.id.tvEndTime3, 11);
        sViewsWithIds.put(R.id.tvEndTime4, 12);
        sViewsWithIds.put(R.id.tvStartTime1, 13);
        sViewsWithIds.put(R.id.tvStartTime2, 14);
        sViewsWithIds.put(R.id.tvStartTime3, 15);
        sViewsWithIds.put(R.id.tvStartTime4, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityLightAlarmTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 17 here must match the IncludedLayouts size, or slots would be missing or out of
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLightAlarmTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments are listed in the superclass constructor's order. The toolbar is slot 1
        // but the eighth argument, between the radio group (slot 8) and the first end-time text
        // view (slot 9); reordering the slots without reordering the casts would give class cast
        // errors or swapped fields.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the flag for the whole binding; the toolbar bit 0x1 is left clear
                // because the toolbar does its own invalidation next.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings instead of running it right away, so several invalidations
        // before it runs cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the nested toolbar observes the same owner as this
        // binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registered field (the toolbar); any other id falls through
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside one locked block means a concurrent onChangeToolbar
        // either lands before the snapshot or sets 0x1 again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
