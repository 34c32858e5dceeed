/*
 * Binds the audio settings screen's inflated layout to typed view references, with one included
 * toolbar layout handled as a child binding. The public constructor has mapBindings walk the view
 * tree into a 15-slot array: slot 0 is the root, slot 1 the included toolbar binding, and slots 2
 * to 14 the views keyed in sViewsWithIds. The private constructor then hands those slots to the
 * superclass. No variables or expressions are bound, so the dirty-flag methods only track whether
 * the toolbar child needs a pass: invalidateAll and change callbacks set bits, and executeBindings
 * clears them and runs the child's bindings.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityAudioSetBindingImpl extends ActivityAudioSetBinding  {

    /**
     * Tells mapBindings that the root, index 0, includes toolbar_normal and that its binding goes
     * into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        // Each id maps to the slot the private constructor reads; for example R.id.btn_save maps
        // to 13, and bindings[13] is cast to MaterialButton there, so the two lists must change
        // together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewContainer, 2);
        sViewsWithIds.put(R.id.volume_seek_bar, 3);
        sViewsWithIds.put(R.id.volumePlaySeekBar, 4);
        sViewsWithIds.put(R.id.amplify_layout, 5);
        sViewsWithIds.put(R.id.sbAmplifyOn, 6);
        sViewsWithIds.put(R.id.aec_layout, 7);
        sViewsWithIds.put(R.id.sbAecOn, 8);
        sViewsWithIds.put(R.id.pick_up_layout, 9);
        sViewsWithIds.put(R.id.sbPickUp, 10);
        sViewsWithIds.put(R.id.audio_prompt_layout, 11);
        sViewsWithIds.put(R.id.sb_audio_prompt, 12);
        sViewsWithIds.put(R.id.btn_save, 13);
        sViewsWithIds.put(R.id.wait_spin_view, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAudioSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the array size: one root, one include and thirteen id views at slots 2
        // to 14; adding a view needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAudioSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included toolbar binding. Arguments
        // follow the superclass parameter order, not slot order, so bindings[7] (aec_layout) is
        // passed first.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.suke.widget.SwitchButton) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[6]
            , (com.suke.widget.SwitchButton) bindings[12]
            , (com.suke.widget.SwitchButton) bindings[10]
            , (android.widget.ScrollView) bindings[2]
            , (com.xw.repo.BubbleSeekBar) bindings[4]
            , (com.xw.repo.BubbleSeekBar) bindings[3]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[14]
            );
        // Registers the toolbar binding as local field 0, so its changes reach onFieldChange and
        // its pending work runs during this binding's pass.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind; the toolbar's own state is invalidated
                // separately on the next line.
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
        // Pending work in the included toolbar also counts, because executeBindings is what drives
        // it.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: every id and value is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the toolbar registered by setContainedBinding; any other id reports
                // no change.
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        switch (fieldId) {
            // any change of the included toolbar binding
            case 0: {
                synchronized(this) {
                        // Returning true makes the base class request a rebind, and that pass then
                        // runs the toolbar's bindings.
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
            // The flags are cleared under the lock before the work starts, so a change that
            // arrives during the pass sets them again and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
