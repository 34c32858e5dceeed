/*
 * Binds the light-settings layout: the root LinearLayout, the included toolbar and twenty-one
 * views by id, 23 slots in all. The public constructor maps the view tree once with mapBindings,
 * and the private one casts each slot into the superclass fields, registers the toolbar as a
 * contained binding and marks everything dirty. From then on, invalidateAll, onFieldChange and
 * executeBindings share mDirtyFlags under this object's lock, and each step is mirrored onto
 * idToolbarNormal so that the nested binding is refreshed in the same pass.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLightSetBindingImpl extends ActivityLightSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 slots: 0 is the root, 1 is the include toolbar_normal placed inside slot 0, and 2 to
        // 22 are the views with ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // The ids mix snake_case and camelCase but are only used as keys; each one gives the slot
        // index that the private constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.close_light_edit, 3);
        sViewsWithIds.put(R.id.close_light_sense_seek_bar, 4);
        sViewsWithIds.put(R.id.env_bright_seek_bar, 5);
        sViewsWithIds.put(R.id.iv_always_close, 6);
        sViewsWithIds.put(R.id.iv_always_open, 7);
        sViewsWithIds.put(R.id.iv_auto, 8);
        sViewsWithIds.put(R.id.iv_infrared_mode, 9);
        sViewsWithIds.put(R.id.iv_intelligent_double_light, 10);
        sViewsWithIds.put(R.id.iv_timing, 11);
        sViewsWithIds.put(R.id.iv_white_light_mode, 12);
        sViewsWithIds.put(R.id.openLightEdit, 13);
        sViewsWithIds.put(R.id.rgChoiceLightMode, 14);
        sViewsWithIds.put(R.id.rgLightOpenTimeMode, 15);
        sViewsWithIds.put(R.id.subBrightSenseSeekBar, 16);
        sViewsWithIds.put(R.id.tvCloseLightSenseSeekBarValue, 17);
        sViewsWithIds.put(R.id.tvEnvBrightSeekBarValue, 18);
        sViewsWithIds.put(R.id.tvSubBrightSeekBarValue, 19);
        sViewsWithIds.put(R.id.viewLine1, 20);
        sViewsWithIds.put(R.id.viewLine2, 21);
        sViewsWithIds.put(R.id.waitSpinView, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityLightSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Must use the same 23 as IncludedLayouts; mapBindings returns the filled array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLightSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments follow the superclass parameter order. The toolbar (slot 1) is the fifth
        // argument, after the seek bars in slots 4 and 5 and before the radio buttons in slots 6
        // to 12, so the casts here do not run in slot order.
        super(bindingComponent, root, 1
            , (deadline.statebutton.StateButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.xw.repo.BubbleSeekBar) bindings[4]
            , (com.xw.repo.BubbleSeekBar) bindings[5]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioGroup) bindings[15]
            , (com.xw.repo.BubbleSeekBar) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        // Without this, a change in the toolbar binding would not reach onFieldChange and would
        // not set bit 0x1.
        setContainedBinding(this.idToolbarNormal);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment to 0x2 (flag 1, the whole binding) rather than OR, so the flags are
                // exactly 0x2 until a toolbar change adds 0x1.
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
        // Checked outside the lock, after this binding's own flags, so only the nested binding's
        // own state is consulted for it.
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
        // Calls super first so this binding's owner is set before the nested toolbar gets the same
        // owner.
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
        // A toolbar notification with BR._all sets bit 0x1 and returns true; any narrower field id
        // is ignored and returns false.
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
        // The snapshot and reset are done under the same lock as the flag writers. A toolbar
        // change after this point sets 0x1 again, so hasPendingBindings reports true until the
        // next pass.
        synchronized(this) {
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
