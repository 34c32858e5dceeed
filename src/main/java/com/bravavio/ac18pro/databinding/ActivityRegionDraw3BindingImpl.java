/*
 * Binds the region-drawing layout whose root is a ConstraintLayout. It walks the inflated tree
 * once and places the included toolbar and twelve views with ids into a fourteen-entry array. It
 * then hands them to the superclass fields in parameter order. There are no binding expressions,
 * so the dirty-flag bookkeeping only tracks the toolbar binding and forwards invalidateAll,
 * hasPendingBindings, the lifecycle owner and executeBindings to it.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityRegionDraw3BindingImpl extends ActivityRegionDraw3Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: root 0, toolbar 1, and the twelve views in slots 2 to 13. The toolbar
        // include is declared on slot 0, the ConstraintLayout root.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from the order of the superclass parameters. For example,
        // tip_draw_lines is slot 2 but is passed as the tenth view argument, so each cast below
        // follows these indices rather than its own position.
        sViewsWithIds.put(R.id.tip_draw_lines, 2);
        sViewsWithIds.put(R.id.btn_clear_lines, 3);
        sViewsWithIds.put(R.id.rl_draw_rect_area, 4);
        // This layout uses the ids R.id.videoPlayerFrag and R.id.videoPlayerFragLt for its
        // players, while activity_region_draw uses R.id.video_player_frag.
        sViewsWithIds.put(R.id.videoPlayerFrag, 5);
        sViewsWithIds.put(R.id.videoPlayerFragLt, 6);
        sViewsWithIds.put(R.id.drawAreaView0, 7);
        sViewsWithIds.put(R.id.draw_human_rect_layout, 8);
        sViewsWithIds.put(R.id.sb_draw_human_rect, 9);
        sViewsWithIds.put(R.id.sb_enable_draw_rect, 10);
        sViewsWithIds.put(R.id.llShape03, 11);
        sViewsWithIds.put(R.id.llShape04, 12);
        sViewsWithIds.put(R.id.llShape05, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set so the first bind is pending. Bit 0x1 is a toolbar change and bit
     * 0x2 is a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegionDraw3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRegionDraw3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 1 is cast to ToolbarNormalBinding because
        // mapBindings stores the included layout's binding, not its root view, in that slot.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.bravavio.ac18pro.view.pd_area_view.RegularPolygonShapeView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.suke.widget.SwitchButton) bindings[9]
            , (com.suke.widget.SwitchButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerView) bindings[5]
            , (com.bravavio.ac18pro.module.live_player_lt.view.LtCommonPlayerView) bindings[6]
            );
        // The root is kept only here, since the superclass has no field for it; its tag is cleared
        // once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the flags and schedules the first bind before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, so a pending bit 0x1 is replaced; the
                // toolbar itself is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this level or the toolbar has pending work.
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
        // The class holds no variables, so every id and value is discarded and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the nested toolbar binding observes with the same lifecycle as
        // this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the toolbar, exists; any other id returns false and triggers
                // no rebind.
                return onChangeToolbar((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.bravavio.ac18pro.databinding.ToolbarNormalBinding Toolbar, int fieldId) {
        // fieldId 0 is a change of the whole toolbar binding; it sets bit 0x1 and asks for a
        // rebind by returning true.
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
            // Clearing before the toolbar executes means a change made during execution sets a new
            // bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
