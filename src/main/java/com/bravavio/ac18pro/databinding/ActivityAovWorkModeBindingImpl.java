/*
 * Links the work-mode binding's fields to the view tree and keeps its toolbar binding current.
 * mapBindings fills a 20-slot array: slot 0 is the root, slot 1 the toolbar include and slots 2 to
 * 19 the tagged views. The constructor reorders these slots into the parent constructor's
 * parameter order. No variables are bound, so the dirty flags only track a toolbar change (0x1)
 * and a full refresh (0x2), and each refresh or check is also passed to the toolbar.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bravavio.ac18pro.R;

public class ActivityAovWorkModeBindingImpl extends ActivityAovWorkModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: root, toolbar, the title at 2, the group at 3, then four slots per mode
        // from 4 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The single include is placed in slot 1 under the root at index 0.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScreenTitle, 2);
        sViewsWithIds.put(R.id.rgModeGroup, 3);
        // Each mode takes four slots in the order row, title, info icon, radio button:
        // super-power-saving uses 4 to 7, power-saving 8 to 11, performance 12 to 15 and micro 16
        // to 19.
        sViewsWithIds.put(R.id.layoutSuperPowerSaving, 4);
        sViewsWithIds.put(R.id.tvModeTitleSuperPowerSaving, 5);
        sViewsWithIds.put(R.id.ivModeInfoSuperPowerSaving, 6);
        sViewsWithIds.put(R.id.rbModeSuperPowerSaving, 7);
        sViewsWithIds.put(R.id.layoutPowerSaving, 8);
        sViewsWithIds.put(R.id.tvModeTitlePowerSaving, 9);
        sViewsWithIds.put(R.id.ivModeInfoPowerSaving, 10);
        sViewsWithIds.put(R.id.rbModePowerSaving, 11);
        sViewsWithIds.put(R.id.layoutPerformance, 12);
        sViewsWithIds.put(R.id.tvModeTitlePerformance, 13);
        sViewsWithIds.put(R.id.ivModeInfoPerformance, 14);
        sViewsWithIds.put(R.id.rbModePerformance, 15);
        sViewsWithIds.put(R.id.layoutMicroPower, 16);
        sViewsWithIds.put(R.id.tvModeTitleMicro, 17);
        sViewsWithIds.put(R.id.ivModeInfoMicro, 18);
        sViewsWithIds.put(R.id.rbModeMicro, 19);
    }
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAovWorkModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 must match the IncludedLayouts size, or slots above the array length could not be
        // filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAovWorkModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order. For example, ivModeInfoMicro
        // comes first, and slot 18 is the micro info icon (16 plus 2 in its row of four). The
        // final tvScreenTitle argument is slot 2.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the toolbar a child binding so this binding's passes also rebind it.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first bind as soon as the object is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. The toolbar's bit is not set because the
                // toolbar is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bind is pending if any bit is set; if none is, the toolbar still may have pending
            // work.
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
        // Keeps nothing and reports success for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is passed on to the included toolbar.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The toolbar is the only watched field, with local id 0; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true so a rebind follows; other property ids return
        // false.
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
            // Reset under the lock first, so updates that arrive during the toolbar pass mark new
            // work.
            mDirtyFlags = 0;
        }

        // Only the included toolbar has bindings to run.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
