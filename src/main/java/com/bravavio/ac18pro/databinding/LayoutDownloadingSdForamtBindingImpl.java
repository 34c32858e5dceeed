/*
 * Builds a LayoutDownloadingSdForamtBinding from an inflated view tree. mapBindings scans root
 * into nine slots: eight id-mapped views plus the root in slot 0. The constructor casts each slot
 * into the base class parameters, tags the root and marks the binding dirty. No variables or
 * watched fields exist, so a rebind only resets the dirty flag.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class LayoutDownloadingSdForamtBindingImpl extends LayoutDownloadingSdForamtBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each of the eight ids its own slot from 1 to 8. The root keeps slot 0, hence the
        // size 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUpdateFirmwareState, 1);
        sViewsWithIds.put(R.id.tvFormatContent, 2);
        sViewsWithIds.put(R.id.llFormatProgress, 3);
        sViewsWithIds.put(R.id.pbDownloadingFormat, 4);
        sViewsWithIds.put(R.id.progressText, 5);
        sViewsWithIds.put(R.id.tvShowProgressFormat, 6);
        sViewsWithIds.put(R.id.tvFormatCancel, 7);
        sViewsWithIds.put(R.id.tvFormatConfirm, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set means hasPendingBindings is true from the start until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public LayoutDownloadingSdForamtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutDownloadingSdForamtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the base constructor. For example, llFormatProgress is
        // mapped to slot 3 and goes first as RelativeLayout, while tvUpdateFirmwareState from slot
        // 1 goes last. If an id were mapped to a different slot, the cast could fail or the fields
        // could be swapped.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[3],
                (ProgressBar) bindings[4], (TextView) bindings[5], (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[8], (TextView) bindings[2], (TextView) bindings[6],
                (TextView) bindings[1]);
        // bindings[0] is the root, kept here because the base class has no field for it. Its tag
        // is cleared before setRootTag links this binding to root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks the one dirty bit under the lock and then asks the base class to schedule a
        // rebind.
        synchronized (this) {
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
        // Clearing the flags is the whole rebind, since no view values depend on bound data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
