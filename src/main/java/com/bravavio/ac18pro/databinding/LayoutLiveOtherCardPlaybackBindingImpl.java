/*
 * Concrete binding for the layout: it finds the views listed in a static id-to-index table in one
 * pass over the inflated tree and hands them to the abstract parent. It keeps the ConstraintLayout
 * root for itself. No variables or expressions are declared, so the rebind cycle only sets and
 * clears a dirty flag.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class LayoutLiveOtherCardPlaybackBindingImpl extends LayoutLiveOtherCardPlaybackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array and slot 0 is left for the root. That is
        // why mapBindings is asked for 13 slots: 12 views plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llSomeTips, 1);
        sViewsWithIds.put(R.id.ilG4ChargeLayout, 2);
        sViewsWithIds.put(R.id.tvG4Flow, 3);
        sViewsWithIds.put(R.id.tvG4DueTime, 4);
        sViewsWithIds.put(R.id.tvG4Charge, 5);
        sViewsWithIds.put(R.id.ilCloudChargeLayout, 6);
        sViewsWithIds.put(R.id.tvCloudDueTime, 7);
        sViewsWithIds.put(R.id.tvCloudExpValue, 8);
        sViewsWithIds.put(R.id.tvCloudCharge, 9);
        sViewsWithIds.put(R.id.cvPlayBack, 10);
        sViewsWithIds.put(R.id.cvPlayBackCloud, 11);
        sViewsWithIds.put(R.id.cvDriveOff, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutLiveOtherCardPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutLiveOtherCardPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Arguments are unpacked by the slot numbers above; for
        // example, R.id.cvDriveOff was put at 12, so bindings[12] becomes cvDriveOff.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on root. invalidateAll
        // then schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flags start as all ones and are reset to a single bit here. Any nonzero value
                // makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Returns true for every variableId and stores nothing; executeBindings reads no
                // variables.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every method that touches mDirtyFlags guards it with synchronized(this). Executing only
        // clears the flags because there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
