/*
 * Fills the NVR card binding from an inflated tree whose root is a CardView. The constructor has
 * mapBindings walk the tree into a fifteen-slot array keyed by the id table. It casts fourteen
 * slots to the parent's field types, keeps slot 0 as the root and then calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings share the dirty-flag long under a lock on
 * this object. Nothing is bound, so a rebind only clears that flag.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ItemDeviceNvrBindingImpl extends ItemDeviceNvrBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 1 to 14 in the order listed. The parent constructor takes them in another
        // order: for example, slot 6 (btn_share_img) goes first and slot 14 (ivIsFold) second.
        sViewsWithIds.put(R.id.llTopBar, 1);
        sViewsWithIds.put(R.id.tvNetState, 2);
        sViewsWithIds.put(R.id.tvDeviceName, 3);
        sViewsWithIds.put(R.id.tvIsUserShare, 4);
        sViewsWithIds.put(R.id.tvMonitorDeviceCloud, 5);
        sViewsWithIds.put(R.id.btn_share_img, 6);
        sViewsWithIds.put(R.id.tvMonitorDeviceSafe, 7);
        sViewsWithIds.put(R.id.tvMonitorDeviceSet, 8);
        sViewsWithIds.put(R.id.tvDeviceToTop, 9);
        sViewsWithIds.put(R.id.tvNvrMore, 10);
        sViewsWithIds.put(R.id.rvSubList, 11);
        sViewsWithIds.put(R.id.rvSubListLoading, 12);
        sViewsWithIds.put(R.id.viewOpenOther, 13);
        sViewsWithIds.put(R.id.ivIsFold, 14);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemDeviceNvrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is slot 0 for the root plus the fourteen ids above. The count and the table
        // have to grow together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemDeviceNvrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the root. The cast throws ClassCastException if the root of the layout is not
        // a CardView.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on that view returns this same
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock orders this write with the read in hasPendingBindings and the reset in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it now.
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
        // The class holds no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole bind step. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
