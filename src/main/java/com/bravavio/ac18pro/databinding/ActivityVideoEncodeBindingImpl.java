/*
 * Binds the video encode settings layout: two parallel groups of stream controls, main and sub,
 * plus a save button, a spinner and an included toolbar. A static table gives the toolbar slot 1
 * and the 22 id-bearing views slots 2 to 23. The constructor fills a 24-slot array with
 * mapBindings and passes each slot, cast to its view type, to the base constructor. Only the
 * toolbar is observed: its whole-object changes set bit 0x1, the binding's own invalidation uses
 * 0x2, and lifecycle, pending-check and execute calls forward to idToolbarNormal.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoEncodeBindingImpl extends ActivityVideoEncodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots: root at 0, toolbar at 1 and views at 2 to 23. This must equal the size passed
        // to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Each slot must line up with the bindings[] index cast in the private constructor. The
        // casts check only the type, so two same-type views swapped between slots would still run
        // but point fields at the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.id_main_stream_settings_layout, 3);
        sViewsWithIds.put(R.id.id_sub_stream_settings_layout, 4);
        sViewsWithIds.put(R.id.le_main_BitRateControl, 5);
        sViewsWithIds.put(R.id.le_main_codec, 6);
        sViewsWithIds.put(R.id.le_main_resolution, 7);
        sViewsWithIds.put(R.id.le_main_stream_custom_bitrate, 8);
        sViewsWithIds.put(R.id.le_main_stream_framerate, 9);
        sViewsWithIds.put(R.id.le_sub_BitRateControl, 10);
        sViewsWithIds.put(R.id.le_sub_codec, 11);
        sViewsWithIds.put(R.id.le_sub_resolution, 12);
        sViewsWithIds.put(R.id.le_sub_stream_custom_bitrate, 13);
        sViewsWithIds.put(R.id.le_sub_stream_framerate, 14);
        sViewsWithIds.put(R.id.main_custom_bitrate_layout, 15);
        sViewsWithIds.put(R.id.main_stream_bitrate_range, 16);
        sViewsWithIds.put(R.id.mainStreamFramerateRange, 17);
        sViewsWithIds.put(R.id.mainStreamQualityListView, 18);
        sViewsWithIds.put(R.id.subCustomBitrateLayout, 19);
        sViewsWithIds.put(R.id.subStreamBitrateRange, 20);
        sViewsWithIds.put(R.id.subStreamFramerateRange, 21);
        sViewsWithIds.put(R.id.subStreamQualityListView, 22);
        sViewsWithIds.put(R.id.waitSpinView, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityVideoEncodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the tree from root and fills the 24 slots from the include and id
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityVideoEncodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the toolbar in
        // slot 1 comes fourth, after the save button and the two stream layouts. The 1 is the
        // single observed local field, the toolbar.
        super(bindingComponent, root, 1
            , (deadline.statebutton.StateButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[5]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[6]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[7]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[8]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[9]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[10]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[11]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[12]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[13]
            , (com.bravavio.ac18pro.view.editext.SjLineEdit) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.sevenheaven.segmentcontrol.SegmentControl) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.sevenheaven.segmentcontrol.SegmentControl) bindings[22]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root while mapping.
        this.mboundView0.setTag(null);
        // The toolbar becomes a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.idToolbarNormal);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * The field starts with every bit set, and the constructor's call here narrows it to 0x2, the
     * self bit. The toolbar is invalidated separately, since its 0x1 bit is overwritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A pending self or toolbar bit answers true before the toolbar itself is asked.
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

    /**
     * Always returns true and stores nothing, whatever variableId is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to the toolbar so it observes on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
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
    /**
     * Only BR._all sets 0x1; after invalidateAll leaves 0x2, such a change makes the flags 0x3.
     */
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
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
        // Taking and zeroing the flags together keeps a change raised during this pass for the
        // next one; the toolbar then runs its own bindings.
        long dirtyFlags = 0;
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
