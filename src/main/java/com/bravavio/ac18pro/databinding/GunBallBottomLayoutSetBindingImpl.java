/*
 * Binds the gun-ball bottom settings panel: a root LinearLayout holding a close icon, a player
 * settings RelativeLayout and ten text entries. mapBindings finds all thirteen views in one walk,
 * and the constructor passes them to GunBallBottomLayoutSetBinding as typed fields. The binding
 * has no variables, includes or observed fields. Its rebind cycle is therefore just invalidateAll
 * setting one dirty bit and executeBindings clearing it, both under the object's lock.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class GunBallBottomLayoutSetBindingImpl extends GunBallBottomLayoutSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Twelve ids in slots 1–12; with the root in slot 0, mapBindings is given 13.
        sViewsWithIds.put(R.id.ivCloseLayout, 1);
        sViewsWithIds.put(R.id.rlPlayerSet, 2);
        sViewsWithIds.put(R.id.tvAudioSet, 3);
        sViewsWithIds.put(R.id.tvDefence, 4);
        sViewsWithIds.put(R.id.tvDeviceUpdate, 5);
        sViewsWithIds.put(R.id.tvHDirection, 6);
        sViewsWithIds.put(R.id.tvHumanDetect, 7);
        sViewsWithIds.put(R.id.tvLightSet, 8);
        sViewsWithIds.put(R.id.tvStepOverSet, 9);
        sViewsWithIds.put(R.id.tvTitleSet, 10);
        sViewsWithIds.put(R.id.tvUnBindDevice, 11);
        sViewsWithIds.put(R.id.tvVDirection, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public GunBallBottomLayoutSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GunBallBottomLayoutSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Ten TextView casts in a row: a wrong index still compiles, so the slot order here must
        // match the parent's parameter order exactly.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the one "rebind all" bit over the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Zero flags means no pending work; there is no nested binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist; the method returns true without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Empty switch: no local fields exist, so every change returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and zero under the lock, so a bit set by another thread survives to the next
            // pass.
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
