/*
 * Binds the views of the mine fragment layout to typed fields. A static table gives each view id a
 * slot, and the public constructor fills a 19-slot array from the inflated tree. It passes the
 * typed views to the superclass and then marks the binding dirty. The binding has no variables or
 * observable fields (local field count 0), so the only state that changes is the dirty flag, which
 * is set and then cleared.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    /**
     * Null because no included layouts need resolving when mapBindings walks the tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Slot 0 is not listed because it
        // holds the root ScrollView, and the highest index, 18, is why the constructor asks for 19
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.main_toolbar_iv_right, 4);
        sViewsWithIds.put(R.id.llUserInfo, 5);
        sViewsWithIds.put(R.id.user_icon, 6);
        sViewsWithIds.put(R.id.tvUserName, 7);
        sViewsWithIds.put(R.id.llGlMsg, 8);
        sViewsWithIds.put(R.id.switchButton, 9);
        sViewsWithIds.put(R.id.userSettingsLayout, 10);
        sViewsWithIds.put(R.id.llUserQrSet, 11);
        sViewsWithIds.put(R.id.llUserTool, 12);
        sViewsWithIds.put(R.id.llFeedBack, 13);
        sViewsWithIds.put(R.id.llUserPermission, 14);
        sViewsWithIds.put(R.id.llShowLogcat, 15);
        sViewsWithIds.put(R.id.switchShowLogcat, 16);
        sViewsWithIds.put(R.id.llUserAbout, 17);
        sViewsWithIds.put(R.id.btnLogout, 18);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Chains to the private constructor so the array from mapBindings can be used in the super
        // call. The 19 must stay at least one above the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor's parameters, not slot order. For
        // example, slot 18 (btnLogout) goes first and slot 1 (main_toolbar) sits in the middle.
        // The 0 is the number of observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.suke.widget.SwitchButton) bindings[9]
            , (com.suke.widget.SwitchButton) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, because there are no binding expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every access after construction happens under the instance lock, so invalidateAll,
     * hasPendingBindings and executeBindings see a consistent value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
