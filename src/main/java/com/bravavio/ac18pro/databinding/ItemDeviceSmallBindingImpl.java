/*
 * Fills the small device item binding from an inflated tree whose root is a ConstraintLayout. The
 * constructor has mapBindings collect the tree into an eighteen-slot array using the id table. It
 * hands seventeen slots to the parent in the parent's parameter order and keeps slot 0 as the
 * root. It then calls invalidateAll. A single dirty-flag long, guarded by a lock on this object,
 * links invalidateAll, hasPendingBindings and executeBindings. Binding only resets that flag.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ItemDeviceSmallBindingImpl extends ItemDeviceSmallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids take slots 1 to 17 in the order listed. The parent call reorders them: slot 15
        // (btn_share_img) is passed first and slot 1 (draweeView_shotScreenShow) second.
        sViewsWithIds.put(R.id.draweeView_shotScreenShow, 1);
        sViewsWithIds.put(R.id.llDeviceOffline, 2);
        sViewsWithIds.put(R.id.tvTipsCheckNet, 3);
        sViewsWithIds.put(R.id.ivPlayerIcon, 4);
        sViewsWithIds.put(R.id.llDeviceNoActivated, 5);
        sViewsWithIds.put(R.id.tvTipsNoActivated, 6);
        sViewsWithIds.put(R.id.tvDeviceState, 7);
        sViewsWithIds.put(R.id.llStatus, 8);
        sViewsWithIds.put(R.id.tvNetState, 9);
        sViewsWithIds.put(R.id.tvDeviceName, 10);
        sViewsWithIds.put(R.id.tvIsUserShare, 11);
        sViewsWithIds.put(R.id.llBottom, 12);
        sViewsWithIds.put(R.id.tvMobileNet, 13);
        sViewsWithIds.put(R.id.tvMonitorDeviceCloud, 14);
        sViewsWithIds.put(R.id.btn_share_img, 15);
        sViewsWithIds.put(R.id.ivSafe, 16);
        sViewsWithIds.put(R.id.tvMonitorDeviceSet, 17);
    }

    public ItemDeviceSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 is the root slot plus the seventeen ids above. Both must change together
        // when the layout changes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemDeviceSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.bravavio.ac18pro.view.textview.CornerLabelView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The cast throws ClassCastException if the root of the layout is no longer a
        // ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on that view reuses it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor goes through here, so a new binding starts with pending work.
                // The value 1 holds until executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read happens under the same lock as the writes in invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any id counts as set and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class observes no fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all the binding does, because no view values depend on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds slot 0, the root. As a final field, the constructor must assign it exactly once.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
}
