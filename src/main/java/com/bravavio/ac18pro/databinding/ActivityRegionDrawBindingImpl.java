/*
 * Binds the activity_region_draw layout, whose ConstraintLayout root holds an included toolbar and
 * eight views with ids. The public constructor maps the tree into a ten-slot array, and the
 * private constructor casts each slot into the matching superclass parameter. With no expressions
 * to evaluate, the remaining methods keep a two-bit dirty state and forward invalidation, pending
 * checks, lifecycle owner and execution to the toolbar binding.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityRegionDrawBindingImpl extends ActivityRegionDrawBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: root 0, toolbar 1, and the eight views in slots 2 to 9; the include is
        // declared on the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        // The cast list below reads these same indices; for example tip_draw_lines, slot 2, is
        // passed as the seventh view argument.
        sViewsWithIds.put(R.id.tip_draw_lines, 2);
        sViewsWithIds.put(R.id.btn_clear_lines, 3);
        sViewsWithIds.put(R.id.rl_draw_rect_area, 4);
        // This layout's player id is R.id.video_player_frag, unlike the camelCase
        // R.id.videoPlayerFrag of the draw3 layout.
        sViewsWithIds.put(R.id.video_player_frag, 5);
        sViewsWithIds.put(R.id.drawAreaView0, 6);
        sViewsWithIds.put(R.id.draw_human_rect_layout, 7);
        sViewsWithIds.put(R.id.sb_draw_human_rect, 8);
        sViewsWithIds.put(R.id.sb_enable_draw_rect, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits start set, so the binding is pending until its first executeBindings. Bit 0x1 is a
     * toolbar change and bit 0x2 is a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegionDrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRegionDrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the toolbar binding in slot 1 is watched as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.bravavio.ac18pro.view.pd_area_view.PDAreaView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.suke.widget.SwitchButton) bindings[8]
            , (com.suke.widget.SwitchButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar as a child so its changes arrive through onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first bind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; the toolbar is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending toolbar bind also counts, even when this level's flags are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is dropped and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested toolbar binding on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; other ids fall through and return false.
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1 and requests a rebind.
        if (fieldId == 0) {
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
            // Clearing first lets a change made during the toolbar's execution set a new bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
