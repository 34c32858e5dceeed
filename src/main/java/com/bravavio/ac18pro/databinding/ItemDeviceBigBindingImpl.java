/*
 * Connects a layout whose root is a CardView to its twenty-one views that carry ids. mapBindings
 * walks the view tree once and puts those views into a 22-slot array, using the static id-to-slot
 * table. The private constructor casts each slot and passes it to the super constructor. No
 * variables or observable fields are bound, so the remaining methods only track whether a rebind
 * is pending: the constructor marks the binding dirty and requests a rebind, and executeBindings
 * just clears the flag.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ItemDeviceBigBindingImpl extends ItemDeviceBigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the highest slot, 21, plus one gives the 22 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTopMenuView, 1);
        sViewsWithIds.put(R.id.tvNetState, 2);
        sViewsWithIds.put(R.id.tvDeviceName, 3);
        sViewsWithIds.put(R.id.tvIsUserShare, 4);
        sViewsWithIds.put(R.id.tvMobileNet, 5);
        sViewsWithIds.put(R.id.tvMonitorDeviceCloud, 6);
        sViewsWithIds.put(R.id.ivDeviceMore, 7);
        sViewsWithIds.put(R.id.clThumbView, 8);
        sViewsWithIds.put(R.id.draweeViewShotScreenShow, 9);
        sViewsWithIds.put(R.id.ivPlayerIcon, 10);
        sViewsWithIds.put(R.id.llDeviceOffline, 11);
        sViewsWithIds.put(R.id.tvTipsCheckNet, 12);
        sViewsWithIds.put(R.id.tvDeviceOnlineState, 13);
        sViewsWithIds.put(R.id.llDeviceNoActivated, 14);
        sViewsWithIds.put(R.id.tvTipsNoActivated, 15);
        sViewsWithIds.put(R.id.llShareDevice, 16);
        sViewsWithIds.put(R.id.llAlarmMsg, 17);
        sViewsWithIds.put(R.id.llNotification, 18);
        sViewsWithIds.put(R.id.ivSafe, 19);
        sViewsWithIds.put(R.id.llSettingDevice, 20);
        sViewsWithIds.put(R.id.tvDeviceToTop, 21);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from construction on. After that, only
     * bit 0x1 is ever set again, by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemDeviceBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a fresh 22-element array by looking up each found view's id in
        // sViewsWithIds. Adding another view id needs both a new table entry and a larger count
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemDeviceBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order; for example,
        // slot 8 (clThumbView) comes first. Each cast must match the view class in the layout, or
        // construction throws ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag. setRootTag then attaches this binding to the root view, so a
        // later bind or lookup on that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so every id is accepted and ignored, and the method
        // returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag. Nothing is written to the views, so their content is set
        // by whoever holds the binding.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
