/*
 * Finds the fourteen named views of the device share permissions screen once, passes them to the
 * abstract binding, and then keeps a pending-rebind flag. The public constructor has mapBindings
 * fill a fifteen-slot array from the root's tree using sViewsWithIds. The private constructor
 * casts each slot into its field, tags the root and calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under this object's lock, where bit 0x1
 * means rebind everything. executeBindings clears it and updates no view, since no expressions
 * exist here.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityDeviceSharePermissionsBindingImpl extends ActivityDeviceSharePermissionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the field order and start at 1, because slot 0 is the root.
        // R.id.usAllShare maps to 14, the last slot, which becomes the UiSwitch usAllShare.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chn_share_container, 1);
        sViewsWithIds.put(R.id.chn_share_list_container, 2);
        sViewsWithIds.put(R.id.crSharePlayback, 3);
        sViewsWithIds.put(R.id.crSharePtz, 4);
        sViewsWithIds.put(R.id.crShareSetting, 5);
        sViewsWithIds.put(R.id.crShareTalk, 6);
        sViewsWithIds.put(R.id.iv_account_share, 7);
        sViewsWithIds.put(R.id.iv_qr_code_share, 8);
        sViewsWithIds.put(R.id.llShareType, 9);
        sViewsWithIds.put(R.id.main_toolbar, 10);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 11);
        sViewsWithIds.put(R.id.main_toolbar_iv_right, 12);
        sViewsWithIds.put(R.id.toolbar_title, 13);
        sViewsWithIds.put(R.id.usAllShare, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityDeviceSharePermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Size 15 is one more than the highest slot, 14; sIncludes is null since no layout is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSharePermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 0 leaves nothing to observe, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.sf.ui_library.view.ui_switch.UiSwitch) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that inflation left on the root. setRootTag then records this binding on
        // the root view for later lookup from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with the full-rebind bit before requestRebind
                // schedules the pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers, so the long is read whole and current.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and true is returned regardless.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a flag set mid-pass triggers another pass
            // rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
