/*
 * Fills the LayoutG4AdBinding fields from a view tree. mapBindings walks root into ten slots: nine
 * id-mapped views plus the root in slot 0. The constructor casts them into the base constructor's
 * order, tags the root and marks the binding dirty. With no variables or watched fields,
 * executeBindings only resets the flag.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class LayoutG4AdBindingImpl extends LayoutG4AdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Nine ids take slots 1 to 9 and slot 0 is the root, giving the size 10 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flNewG4ChargeLayout, 1);
        sViewsWithIds.put(R.id.llValidityPeriod, 2);
        sViewsWithIds.put(R.id.tvTimeRemind, 3);
        sViewsWithIds.put(R.id.tvDueTo, 4);
        sViewsWithIds.put(R.id.llRemaining, 5);
        sViewsWithIds.put(R.id.tvRemainingTraffic, 6);
        sViewsWithIds.put(R.id.tvFlowRemaining, 7);
        sViewsWithIds.put(R.id.tv_flow_will_expire, 8);
        sViewsWithIds.put(R.id.tvTopUp, 9);
    }

    /**
     * Every bit is set at start, so a pending rebind is reported until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutG4AdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutG4AdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tv_flow_will_expire sits in slot 8, and bindings[8] is passed seventh as the
        // TextView for tvFlowWillExpire. llSomeTips, absent from the map, is the root at
        // bindings[0].
        super(bindingComponent, root, 0, (FrameLayout) bindings[1],
                (LinearLayout) bindings[5], (LinearLayout) bindings[0], (LinearLayout) bindings[2],
                (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[9]);
        // Clears the tag on the root through llSomeTips, then setRootTag stores this binding on
        // root.
        this.llSomeTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit is set under the lock, and the rebind request is made after
            // releasing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the shared lock; no view properties are written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
