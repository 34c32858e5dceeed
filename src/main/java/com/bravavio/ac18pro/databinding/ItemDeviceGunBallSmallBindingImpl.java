/*
 * Connects a ConstraintLayout-rooted item to its sixteen views with ids. mapBindings fills a
 * 17-slot array from sViewsWithIds, with slot 0 as the root, and the private constructor casts
 * each slot into ItemDeviceGunBallSmallBinding's constructor in that class's parameter order. No
 * data is bound: a single dirty bit is set by invalidateAll, reported by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ItemDeviceGunBallSmallBindingImpl extends ItemDeviceGunBallSmallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Slots 1 to 16 follow the order given here. The underscored ids btn_share_img,
        // draweeView_shotScreenShow1 and draweeView_shotScreenShow2 feed the fields btnShareImg,
        // draweeViewShotScreenShow1 and draweeViewShotScreenShow2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.draweeView_shotScreenShow1, 1);
        sViewsWithIds.put(R.id.draweeView_shotScreenShow2, 2);
        sViewsWithIds.put(R.id.llDeviceOffline, 3);
        sViewsWithIds.put(R.id.tvTipsCheckNet, 4);
        sViewsWithIds.put(R.id.ivPlayerIcon, 5);
        sViewsWithIds.put(R.id.tvDeviceState, 6);
        sViewsWithIds.put(R.id.llStatus, 7);
        sViewsWithIds.put(R.id.tvNetState, 8);
        sViewsWithIds.put(R.id.tvDeviceName, 9);
        sViewsWithIds.put(R.id.tvIsUserShare, 10);
        sViewsWithIds.put(R.id.llBottom, 11);
        sViewsWithIds.put(R.id.tvMobileNet, 12);
        sViewsWithIds.put(R.id.tvMonitorDeviceCloud, 13);
        sViewsWithIds.put(R.id.btn_share_img, 14);
        sViewsWithIds.put(R.id.ivSafe, 15);
        sViewsWithIds.put(R.id.tvMonitorDeviceSet, 16);
    }

    /**
     * All bits are set initially, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public ItemDeviceGunBallSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one more than the highest slot, 16, leaving index 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ItemDeviceGunBallSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first argument, btnShareImg, is slot 14 and ivSafe is slot 15. Both are
        // cast to AppCompatTextView, so the layout must declare that class or a subclass for those
        // ids.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (com.bravavio.ac18pro.view.textview.CornerLabelView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root so later lookups
        // return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the new binding pending until its first executeBindings.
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
            // True for both the initial -1 and the 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing it, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending bit; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
