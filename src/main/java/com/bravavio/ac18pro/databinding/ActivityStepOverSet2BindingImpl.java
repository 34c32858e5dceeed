/*
 * Concrete binding for the step-over settings layout: it resolves 32 view slots in one pass over
 * the tree, casts them into the parent's fields and keeps a dirty-flag word. The layout has no
 * variables, so rebinding only concerns the included toolbar binding. That binding is held as
 * local field 0 and is forwarded to on invalidation, pending checks, lifecycle owner changes and
 * execution. Bit 0 records a change reported by the toolbar and bit 1 a full invalidation;
 * executeBindings clears both and then runs the toolbar's pending work.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.BR;

public class ActivityStepOverSet2BindingImpl extends ActivityStepOverSet2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 32 matches the slot count passed to mapBindings; the include lives inside slot 1
        // (topBar), and its binding takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal"},
            new int[] {2},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Slots 3 to 31 are found by view id, so a new id'd view in the layout needs a new slot
        // here and a larger count in both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btn_ok, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.scrollContainer, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llBasicSet, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sbEnableRegionInvade, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tv_sensitivity, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.md_sense_seek_bar, 8);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDefenceTime, 9);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvDefenceTimeChoice, 10);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDrawRectSet, 11);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llWarningPushSet, 12);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvPushTimeChoice, 13);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llHumanAutoZoom, 14);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sb_enable_human_auto_zoom, 15);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAutoZoom, 16);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sbEnableAutoZoom, 17);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llRedBlueLightSet, 18);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sbEnableRedBlueLight, 19);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llRedBlueTimeSet, 20);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvRedBlueTimeChoice, 21);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAudioWarningSet, 22);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.sbEnableAudioSet, 23);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAudioTimes, 24);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvAudioTimesChoice, 25);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAudioInterval, 26);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvAudioIntervalChoice, 27);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAudioTimeSet, 28);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvAudioTimeChoice, 29);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llAudioFileSet, 30);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.wait_spin_view, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStepOverSet2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // This 32 must equal the size used for sIncludes, or the higher slot indices would run
        // past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityStepOverSet2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for idToolbarNormal; the casts follow the slot
        // table, e.g. bindings[2] is the toolbar binding and bindings[1] is topBar, and a type
        // change in the layout surfaces here as a ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (com.xw.repo.BubbleSeekBar) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[23]
            , (com.suke.widget.SwitchButton) bindings[17]
            , (com.suke.widget.SwitchButton) bindings[15]
            , (com.suke.widget.SwitchButton) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[31]
            );
        // Registering the toolbar as a contained binding makes its changes arrive through
        // onFieldChange as local field 0.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // topBar is slot 1 but has no id entry, so mapBindings found it by tag because it wraps
        // the include; that tag is cleared here, like the root's.
        this.topBar.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, invalidates the toolbar too, and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwarded so the toolbar also rebinds fully; without it, executeBindingsOn could find
        // nothing pending in the toolbar.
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
        // Work can be pending in the toolbar even when this binding's own flags are 0.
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
        // Passing the same owner keeps any lifecycle-aware data in the toolbar tied to this
        // screen.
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
        // Only BR._all counts: it sets bit 0 and returns true so a rebind is requested, while
        // other field ids return false and change nothing.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the toolbar executes, so a change arriving meanwhile marks this
        // binding dirty again rather than being lost.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
