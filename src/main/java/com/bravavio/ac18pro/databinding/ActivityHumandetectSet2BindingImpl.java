/*
 * Connects the human-detection settings layout to typed view references and keeps them in step
 * with the included toolbar. A static table gives each view with an id a fixed slot in a 45-entry
 * array, mapBindings fills that array from the inflated tree, and the private constructor passes
 * the slots to the superclass constructor. The layout has no variables, so a rebind only forwards
 * to the included toolbar binding. One long bit mask records pending work: bit 0x1 is set when the
 * toolbar binding reports a whole change, bit 0x2 by invalidateAll, and executeBindings clears
 * both before it rebinds the toolbar.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.BR;
import com.bravavio.ac18pro.R;

public class ActivityHumandetectSet2BindingImpl extends ActivityHumandetectSet2Binding {

    /**
     * Describes the single included layout: the toolbar_normal layout sits inside the view in slot
     * 1, and its binding is stored in slot 2 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends each view with an id to a fixed slot; this table uses slots 3 to 44, which leaves 0
     * for the root, 1 for the view holding the include and 2 for the toolbar binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 45 is the length of the bindings array and has to match the 45 passed to mapBindings in
        // the public constructor, or slots would fall out of range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(45);
        // The first argument is the parent slot of the include; the three arrays pair the layout
        // name with target slot 2 and with the toolbar layout resource.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal"},
            new int[] {2},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.scrollContainer, 4);
        sViewsWithIds.put(R.id.llBasicSet, 5);
        sViewsWithIds.put(R.id.llElectricVehicleCheck, 6);
        sViewsWithIds.put(R.id.sbEnableElectricVehicleCheck, 7);
        sViewsWithIds.put(R.id.sbEnableRegionInvade, 8);
        sViewsWithIds.put(R.id.tv_sensitivity, 9);
        sViewsWithIds.put(R.id.mdSenseSeekBar, 10);
        sViewsWithIds.put(R.id.tvSensitivitySeekBarValue, 11);
        sViewsWithIds.put(R.id.llDefenceTime, 12);
        sViewsWithIds.put(R.id.tvDefenceTimeChoice, 13);
        sViewsWithIds.put(R.id.llDrawRectSet, 14);
        sViewsWithIds.put(R.id.llWarningPushSet, 15);
        sViewsWithIds.put(R.id.tvPushTimeChoice, 16);
        sViewsWithIds.put(R.id.llHumanAutoZoom, 17);
        sViewsWithIds.put(R.id.sb_enable_human_auto_zoom, 18);
        sViewsWithIds.put(R.id.llAutoZoom, 19);
        sViewsWithIds.put(R.id.sb_enable_auto_zoom, 20);
        sViewsWithIds.put(R.id.llCarModeSet, 21);
        sViewsWithIds.put(R.id.tvCarModeTitle, 22);
        sViewsWithIds.put(R.id.llOpenCarMode, 23);
        sViewsWithIds.put(R.id.sbEnableCarMode, 24);
        sViewsWithIds.put(R.id.tvCarModeSensitivity, 25);
        sViewsWithIds.put(R.id.sbCarModeSensitivity, 26);
        sViewsWithIds.put(R.id.tvCarModeSensitivitySeekBarValue, 27);
        sViewsWithIds.put(R.id.llRedBlueLightSet, 28);
        sViewsWithIds.put(R.id.tvLightWarningTitle, 29);
        sViewsWithIds.put(R.id.llLightTwinkle, 30);
        sViewsWithIds.put(R.id.sbEnableLightTwinkle, 31);
        sViewsWithIds.put(R.id.sbEnableRedBlueLight, 32);
        sViewsWithIds.put(R.id.llRedBlueTimeSet, 33);
        sViewsWithIds.put(R.id.tvRedBlueTimeChoice, 34);
        sViewsWithIds.put(R.id.llAudioWarningSet, 35);
        sViewsWithIds.put(R.id.sbEnableAudioSet, 36);
        sViewsWithIds.put(R.id.llAudioTimes, 37);
        sViewsWithIds.put(R.id.tvAudioTimesChoice, 38);
        sViewsWithIds.put(R.id.llAudioInterval, 39);
        sViewsWithIds.put(R.id.tvAudioIntervalChoice, 40);
        sViewsWithIds.put(R.id.llAudioTimeSet, 41);
        sViewsWithIds.put(R.id.tvAudioTimeChoice, 42);
        sViewsWithIds.put(R.id.llAudioFileSet, 43);
        sViewsWithIds.put(R.id.wait_spin_view, 44);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Walks the inflated view tree once through mapBindings, fills a 45-slot array using the two
     * static tables, then hands that array to the private constructor.
     */
    public ActivityHumandetectSet2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityHumandetectSet2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the toolbar binding is observed, and
        // it has local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[15]
            , (com.xw.repo.BubbleSeekBar) bindings[10]
            , (com.xw.repo.BubbleSeekBar) bindings[26]
            , (com.suke.widget.SwitchButton) bindings[36]
            , (com.suke.widget.SwitchButton) bindings[20]
            , (com.suke.widget.SwitchButton) bindings[24]
            , (com.suke.widget.SwitchButton) bindings[7]
            , (com.suke.widget.SwitchButton) bindings[18]
            , (com.suke.widget.SwitchButton) bindings[31]
            , (com.suke.widget.SwitchButton) bindings[32]
            , (com.suke.widget.SwitchButton) bindings[8]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[44]
            );
        // Registers the toolbar as a contained binding, so its changes arrive in onFieldChange
        // with local field id 0.
        setContainedBinding(this.idToolbarNormal);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root and the top bar were found through their tags while mapping; once the views are
        // held in fields, the tags are cleared.
        this.rootLayout.setTag(null);
        this.topBar.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1 bit; the toolbar is instead invalidated
                // directly on the next line.
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own mask first, holding the lock only for that read, then asks the
        // toolbar whether it has pending work of its own.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id and any value is reported as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so its observers follow this screen's lifecycle too.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id returns false, which means
        // nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and returns true, which requests a
        // rebind; finer field ids are ignored.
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
            // The mask is cleared under the lock before the toolbar rebinds, so changes that come
            // in during that rebind set new bits and are not lost.
            mDirtyFlags = 0;
        }
        // This layout binds nothing itself; the call only lets the toolbar run its own pending
        // bindings.
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
