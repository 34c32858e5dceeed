/*
 * Connects the cloud authorization layout to the fields of ActivityCloudAuthorizationBinding.
 * mapBindings fills a 12-slot array: slot 0 is the root RelativeLayout and slots 1 to 11 are the
 * views keyed in sViewsWithIds. The private constructor casts each slot to its view type. The
 * layout has no include, no observed fields and no expressions, so the dirty flag only records
 * that a pass is due, and executeBindings only clears it.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityCloudAuthorizationBindingImpl extends ActivityCloudAuthorizationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layout, so no slot holds a child binding.
        sIncludes = null;
        // Slot numbers must match the private constructor; for example R.id.btn_ok maps to 10, and
        // bindings[10] is cast to StateButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_toolbar_normal, 1);
        sViewsWithIds.put(R.id.main_toolbar, 2);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.main_toolbar_iv_right, 5);
        sViewsWithIds.put(R.id.tip_empty_list, 6);
        sViewsWithIds.put(R.id.ptr_frame_layout, 7);
        sViewsWithIds.put(R.id.lv_deviceList, 8);
        sViewsWithIds.put(R.id.bottom_cont, 9);
        sViewsWithIds.put(R.id.btn_ok, 10);
        sViewsWithIds.put(R.id.wait_spin_view, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCloudAuthorizationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 12 covers the root plus eleven id views at slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCloudAuthorizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (deadline.statebutton.StateButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ListView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full rebind.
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
        // With no child binding, only this binding's own flag matters.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so every callback reports no change and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view takes data here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
