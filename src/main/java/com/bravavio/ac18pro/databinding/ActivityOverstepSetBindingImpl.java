/*
 * Concrete binding for activity_overstep_set that locates its 25 views and the included toolbar
 * once, at construction. Static tables give mapBindings a 26-slot layout: slot 0 is the root
 * LinearLayout, slot 1 the toolbar_normal binding, and slots 2 to 25 are views looked up by id.
 * The private constructor casts the slots into the base fields, registers the toolbar as a
 * contained binding and marks everything dirty. With no variables declared, each binding pass,
 * invalidation, pending check and lifecycle owner are passed on to the toolbar binding.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOverstepSetBindingImpl extends ActivityOverstepSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 26 must match the slot count passed to mapBindings; setIncludes(0, ...)
        // places the include under slot 0 and its binding in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the private constructor: R.id.cb_human maps to
        // 10, and bindings[10] is cast to CheckBox and stored as cbHuman.
        sViewsWithIds.put(R.id.add_time_frag, 2);
        sViewsWithIds.put(R.id.boundaryLineView, 3);
        sViewsWithIds.put(R.id.btnAddLine, 4);
        sViewsWithIds.put(R.id.btn_change_audio, 5);
        sViewsWithIds.put(R.id.btnChangeDirection, 6);
        sViewsWithIds.put(R.id.btnDeleteBoundLine, 7);
        sViewsWithIds.put(R.id.btnOk, 8);
        sViewsWithIds.put(R.id.cb_car, 9);
        sViewsWithIds.put(R.id.cb_human, 10);
        sViewsWithIds.put(R.id.cb_no_car, 11);
        sViewsWithIds.put(R.id.id_time_frags_container, 12);
        sViewsWithIds.put(R.id.mdSenseSeekBar, 13);
        sViewsWithIds.put(R.id.sbDrawRectEnable, 14);
        sViewsWithIds.put(R.id.sbDrawTargetEnable, 15);
        sViewsWithIds.put(R.id.sbEnableAudioDay, 16);
        sViewsWithIds.put(R.id.sbEnableAudioNight, 17);
        sViewsWithIds.put(R.id.sbEnableDayStep, 18);
        sViewsWithIds.put(R.id.sbEnableNightStep, 19);
        sViewsWithIds.put(R.id.sbLightTwinkleEnable, 20);
        sViewsWithIds.put(R.id.sbNotifyAlarmServerEnable, 21);
        sViewsWithIds.put(R.id.scrollContainer, 22);
        sViewsWithIds.put(R.id.tabsLayout, 23);
        sViewsWithIds.put(R.id.videoPlayerFrag, 24);
        sViewsWithIds.put(R.id.waitSpinView, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityOverstepSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills a 26-element array in one walk of the root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityOverstepSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count, the single observed field id 0 used for the toolbar.
        // Arguments follow the base constructor's parameter order, not slot order, so bindings[1]
        // is passed between bindings[23] and bindings[24].
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.bravavio.ac18pro.view.stepover.BoundaryLineView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (deadline.statebutton.StateButton) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.xw.repo.BubbleSeekBar) bindings[13]
            , (com.suke.widget.SwitchButton) bindings[14]
            , (com.suke.widget.SwitchButton) bindings[15]
            , (com.suke.widget.SwitchButton) bindings[16]
            , (com.suke.widget.SwitchButton) bindings[17]
            , (com.suke.widget.SwitchButton) bindings[18]
            , (com.suke.widget.SwitchButton) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[20]
            , (com.suke.widget.SwitchButton) bindings[21]
            , (android.widget.ScrollView) bindings[22]
            , (com.sf.ui_library.view.title_tab.CustomTabsLayout) bindings[23]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerView) bindings[24]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag below then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        // Registers this binding as the toolbar binding's container, so the toolbar's rebind
        // requests go through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces all flags with flag 1 (0x2), dropping flag 0x1, because
                // the toolbar is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Defers executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clear at this point, so only the toolbar's queued work can make this true.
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
        // Keeps the toolbar's LiveData observers on the same lifecycle as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field; other ids return false.
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // Only BR._all, a change of the whole object, sets flag 0x1 and asks for a rebind; a
        // single-property change id returns false.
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
        synchronized(this) {
            // Copying and clearing under the lock means a flag set after this point is kept for
            // the next pass rather than erased.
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
