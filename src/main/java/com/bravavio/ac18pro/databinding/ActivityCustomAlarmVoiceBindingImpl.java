/*
 * Concrete binding that fills a 25-slot array by walking the inflated tree once and passes each
 * slot to the abstract parent in its positional order. After that it tracks rebinding with a
 * dirty-flag word. Since the layout binds no variables or expressions, a binding pass just clears
 * the flags and runs the toolbar's pending work. Invalidation, pending checks and lifecycle
 * changes are each forwarded to the nested toolbar binding so it stays in step with this one.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.BR;
import com.bravavio.ac18pro.R;

public class ActivityCustomAlarmVoiceBindingImpl extends ActivityCustomAlarmVoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-five slots, numbered 0 to 24: slot 0 is the root, and its include of
        // toolbar_normal fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // Ids map to slots 2 to 24, and these numbers are the indexes the private constructor
        // reads; for example, R.id.timer goes to slot 20 and is cast to Chronometer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llSetTabBar, 2);
        sViewsWithIds.put(R.id.clText2Voice, 3);
        sViewsWithIds.put(R.id.tvTempTab1, 4);
        sViewsWithIds.put(R.id.viewBottomLineText2Voice, 5);
        sViewsWithIds.put(R.id.clRecordVoice, 6);
        sViewsWithIds.put(R.id.tvTempTab2, 7);
        sViewsWithIds.put(R.id.viewBottomLineRecord, 8);
        sViewsWithIds.put(R.id.llLayoutText2Voice, 9);
        sViewsWithIds.put(R.id.llReset, 10);
        sViewsWithIds.put(R.id.spinnerVoiceList, 11);
        sViewsWithIds.put(R.id.llShowInputText, 12);
        sViewsWithIds.put(R.id.etInputVoiceText, 13);
        sViewsWithIds.put(R.id.rbBoyVoice, 14);
        sViewsWithIds.put(R.id.rbGirlVoice, 15);
        sViewsWithIds.put(R.id.btnListen, 16);
        sViewsWithIds.put(R.id.btnUpload, 17);
        sViewsWithIds.put(R.id.llLayoutRecordVoice, 18);
        sViewsWithIds.put(R.id.llReset1, 19);
        sViewsWithIds.put(R.id.timer, 20);
        sViewsWithIds.put(R.id.linearTimer, 21);
        sViewsWithIds.put(R.id.ivTalk, 22);
        sViewsWithIds.put(R.id.btnListen1, 23);
        sViewsWithIds.put(R.id.btnUpload1, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts as all ones; invalidateAll in the constructor replaces it with 0x2 before the first
     * pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCustomAlarmVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCustomAlarmVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order to match the parent's positional parameters: the
        // first argument is slot 16 (btnListen) and the second is slot 23 (btnListen1).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (io.github.krtkush.lineartimer.LinearTimerView) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            , (android.widget.Chronometer) bindings[20]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so that a later bind on that view can reuse it.
        setRootTag(root);
        // Queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, setting only flag 1, which maps to no field, just to
                // mark work as pending.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any local flag is set; otherwise the answer depends on
            // whether the toolbar has pending work.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so the included layout follows the same lifecycle as
        // this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; no other id is registered, so every other case reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // A BR._all notice sets flag 0 and returns true so that a rebind can be requested; other
        // property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports success, but keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are zeroed before the toolbar runs, so updates that arrive during that run
            // mark new work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
