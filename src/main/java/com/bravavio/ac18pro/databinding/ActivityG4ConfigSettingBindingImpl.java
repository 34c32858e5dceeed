/*
 * Builds the concrete binding for activity_g4_config_setting. mapBindings finds every view once,
 * the private constructor casts the views into the parent's fields, and a dirty-flag word records
 * when a binding pass is needed. Bit 0x1 is raised when the included toolbar binding reports a
 * change, and bit 0x2 is raised by invalidateAll. Invalidation, the lifecycle owner, pending
 * checks and execution are all passed on to the toolbar binding as well.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityG4ConfigSettingBindingImpl extends ActivityG4ConfigSettingBinding  {

    /**
     * Describes the single include: inside the view at slot 0, the include tagged toolbar_normal
     * gets its binding stored in slot 1, out of 21 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Id slots start at 2 because slots 0 and 1 hold the root LinearLayout and the toolbar
        // include; slots 0 to 20 make up the 21 that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.id_dial_status, 3);
        sViewsWithIds.put(R.id.id_iccid, 4);
        sViewsWithIds.put(R.id.id_imei, 5);
        sViewsWithIds.put(R.id.id_imsi, 6);
        sViewsWithIds.put(R.id.id_operator, 7);
        sViewsWithIds.put(R.id.id_serv_status, 8);
        sViewsWithIds.put(R.id.id_signal_level, 9);
        sViewsWithIds.put(R.id.id_sim_status, 10);
        sViewsWithIds.put(R.id.ivTelecom1, 11);
        sViewsWithIds.put(R.id.ivTelecom2, 12);
        sViewsWithIds.put(R.id.rlTelecom1, 13);
        sViewsWithIds.put(R.id.rlTelecom2, 14);
        sViewsWithIds.put(R.id.switchButtonAuto, 15);
        sViewsWithIds.put(R.id.tvTelecomIccid1, 16);
        sViewsWithIds.put(R.id.tvTelecomIccid2, 17);
        sViewsWithIds.put(R.id.tvTelecomStatus1, 18);
        sViewsWithIds.put(R.id.tvTelecomStatus2, 19);
        sViewsWithIds.put(R.id.waitSpinView, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityG4ConfigSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityG4ConfigSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the parent's order, not slot order. idToolbarNormal, the tenth
        // argument, comes from bindings[1], while its neighbours come from slots 10 and 11. The 1
        // reserves the one observed field, which onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (deadline.statebutton.StateButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.suke.widget.SwitchButton) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // toolbar are routed through this one.
        setContainedBinding(this.idToolbarNormal);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. From the end of construction the word is 0x2
                // until executeBindings clears it, so hasPendingBindings reports true before the
                // first pass.
                mDirtyFlags = 0x2L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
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
        // Checked after the lock is released, so no lock of this binding is held while calling
        // into the toolbar binding.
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
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar binding. Any other id returns false, which tells the base class
        // that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // Only BR._all, the catch-all field id, sets the toolbar bit; a change to a single
        // property returns false and leaves the flags alone. Example: after construction the flags
        // are 0x2, and such a change makes them 0x3.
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
            // Reading and clearing under one lock means a change that arrives during the pass sets
            // a fresh bit for the next pass instead of being wiped out unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(idToolbarNormal);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
