/*
 * Android data binding for activity_nvr_alarm_push_setting, where a LinearLayout root includes
 * toolbar_normal and holds seven more views found by id. The static tables guide mapBindings in
 * filling a nine-slot array, and the private constructor reorders those slots into the parent's
 * parameter list. A two-bit dirty mask records invalidation and toolbar changes, and each rebind
 * runs only the included toolbar binding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNvrAlarmPushSettingBindingImpl extends ActivityNvrAlarmPushSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: root at 0, included toolbar binding at 1, and views with ids at 2 through 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Id to slot for views without expressions; for example sb_all_switch is slot 2 and btn_ok
        // slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sb_all_switch, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.root_container, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.select_freq_time, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sub_ipc_container_splitter, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sub_ipc_container, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.wait_spin_view, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btn_ok, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNvrAlarmPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine must match the slot count above, or the casts in the constructor would index
        // wrongly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNvrAlarmPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one observed field, the toolbar binding. Parameters follow the parent's
        // order, not slot order: the StateButton from slot 8 comes first and the toolbar from slot
        // 1 second.
        super(bindingComponent, root, 1
            , (deadline.statebutton.StateButton) bindings[8]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.suke.widget.SwitchButton) bindings[2]
            , (com.bravavio.ac18pro.view.setting.SettingsItem) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[7]
            );
        // Hooks the toolbar binding into change tracking as local field 0.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings relied on to find the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the mask to exactly 0x2, the invalidate-all bit, and discards a pending
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding too keeps both layers in step.
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask, such as 0x2 right after construction, means a rebind is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, so a clean mask still reports pending toolbar work.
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
        // The toolbar observes with the same owner given here.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            // ORs 0x1 into the mask, e.g. 0x2 becomes 0x3; returning true schedules a rebind.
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
            // Cleared before execution, so a toolbar change raised during it re-marks the mask.
            mDirtyFlags = 0;
        }
        // Executes the toolbar's pending bindings; nothing else is bound here.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
