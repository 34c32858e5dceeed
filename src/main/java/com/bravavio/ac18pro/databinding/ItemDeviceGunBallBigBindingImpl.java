/*
 * Fills the big gun-ball binding. mapBindings walks the CardView-rooted tree once and stores
 * twenty-one views with ids in a 22-slot array indexed by sViewsWithIds. The private constructor
 * then casts each slot into ItemDeviceGunBallBigBinding's constructor. With no variables and no
 * observed fields, the remaining methods only keep a one-bit dirty flag: invalidateAll sets it and
 * asks for a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ItemDeviceGunBallBigBindingImpl extends ItemDeviceGunBallBigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 21, with 0 for the root. Unlike the single-snapshot card,
        // there is no tvMonitorDeviceCloud entry, and slots 8 and 9 hold the two snapshot views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTopMenuView, 1);
        sViewsWithIds.put(R.id.tvNetState, 2);
        sViewsWithIds.put(R.id.tvDeviceName, 3);
        sViewsWithIds.put(R.id.tvIsUserShare, 4);
        sViewsWithIds.put(R.id.tvMobileNet, 5);
        sViewsWithIds.put(R.id.ivDeviceMore, 6);
        sViewsWithIds.put(R.id.clThumbView, 7);
        sViewsWithIds.put(R.id.draweeView_shotScreenShow1, 8);
        sViewsWithIds.put(R.id.draweeView_shotScreenShow2, 9);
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
     * Starts with all bits set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemDeviceGunBallBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 must equal the largest slot in sViewsWithIds plus one, or a slot would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemDeviceGunBallBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows ItemDeviceGunBallBigBinding's constructor: slot 7 (clThumbView) comes
        // first, then slots 8 and 9 for the two snapshot views, then slot 6 (ivDeviceMore), and so
        // on. A cast that disagrees with the layout's view class throws ClassCastException here.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
                , (android.widget.ImageView) bindings[6]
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
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Removes the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings, so a fresh binding counts as pending
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the flag is already set by the time
        // the rebind is scheduled.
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
        // Every variable id is accepted and dropped, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means an observable change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass; view contents are left to the code that
        // holds the fields.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
