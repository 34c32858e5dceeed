/*
 * Builds the device-info binding by mapping the activity_device_info tree into 23 slots, one of
 * which is a nested toolbar binding. It keeps that nested binding in step with this one. Each
 * refresh, pending-state check and lifecycle owner is passed down to the toolbar. A change to the
 * toolbar as a whole sets a dirty bit that the next executeBindings clears before running the
 * toolbar's own bindings. All access to the dirty bits happens while synchronized on this object.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots: slot 0 is the root, slot 1 is the included toolbar, and slots 2 to 22 are the
        // views with IDs; the count must equal the 23 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The root in slot 0 includes the toolbar_normal layout under the tag "toolbar_normal",
        // and its binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Each entry sends the view with that ID to a slot; for example, tvDeviceGid goes to slot
        // 5, and the constructor then casts bindings[5] to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.scroll_dev_info, 2);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ll_all_info, 3);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDeviceId, 4);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvDeviceGid, 5);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDivider, 6);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ll_serial, 7);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tvDeviceSerial, 8);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llDivider2, 9);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tv_device_type, 10);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tv_device_build_date, 11);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tv_device_version, 12);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.spin_wait_upgrade, 13);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ll_latest_ver, 14);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.tv_device_latest_version, 15);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.btnDevelop, 16);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llSycTimeToDevice, 17);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llRestoreDevice, 18);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.llRebootDevice, 19);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.ll_ctrl, 20);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.gtCheckUpdate, 21);
        sViewsWithIds.put(com.bravavio.ac18pro.R.id.wait_spin_view, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: field 0, the toolbar binding registered below.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[16]
            , (com.bravavio.ac18pro.view.text.GradientTextView) bindings[21]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ScrollView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[22]
            );
        // Makes toolbar changes arrive at onFieldChange as local field 0.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that identified the root during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a lookup from that view returns it.
        setRootTag(root);
        // Forces the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, the full-refresh bit, which is tied to no field; the toolbar is
                // told to refresh itself next.
                mDirtyFlags = 0x2L;
        }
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
        // The toolbar's pending work counts as this binding's pending work.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as handled and nothing is stored, because no field here
        // holds a layout variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar follows the same lifecycle owner as the screen.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id falls through to false.
                return onChangeIdToolbarNormal((ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(ToolbarNormalBinding binding, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change, which sets flag 0 and returns true so a rebind
            // is scheduled; other field ids are ignored.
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
            // Cleared before the toolbar runs, so a change made during execution sets a new bit
            // instead of being wiped.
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
