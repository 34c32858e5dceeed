/*
 * Binds the registration layout, whose ConstraintLayout root holds a LinearLayout that includes
 * toolbar_normal, along with thirteen views with ids: edit texts, checkboxes, image views, a
 * scroll view and text views. mapBindings fills a sixteen-slot array, and the private constructor
 * casts each slot to the matching superclass parameter. The constructor keeps the two containers
 * the superclass does not expose. The remaining methods only track and forward toolbar changes,
 * since the class holds no expressions.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: 0 is the root ConstraintLayout, 1 is the LinearLayout, 2 is the toolbar
        // and 3 to 15 are the views below. The include is declared on slot 1, so the toolbar lives
        // inside that LinearLayout rather than directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_normal"},
            new int[] {2},
            new int[] {R.layout.toolbar_normal});
        sViewsWithIds = new SparseIntArray();
        // root_view takes slot 3 and is cast to ScrollView below; if this index and that cast
        // disagree, construction fails with a ClassCastException.
        sViewsWithIds.put(R.id.root_view, 3);
        sViewsWithIds.put(R.id.et_username, 4);
        sViewsWithIds.put(R.id.et_password, 5);
        sViewsWithIds.put(R.id.pwd_eye, 6);
        sViewsWithIds.put(R.id.et_captchar, 7);
        // btn_get_phone_code, slot 8, is the first constructor argument, cast to MaterialButton.
        sViewsWithIds.put(R.id.btn_get_phone_code, 8);
        sViewsWithIds.put(R.id.pwd_limit_1, 9);
        sViewsWithIds.put(R.id.pwd_limit_2, 10);
        sViewsWithIds.put(R.id.ll_agreement, 11);
        sViewsWithIds.put(R.id.cb_agreement_privacy, 12);
        sViewsWithIds.put(R.id.tv_user_agreement, 13);
        sViewsWithIds.put(R.id.tv_privacy, 14);
        // btn_register, slot 15, is cast to TextView, not to a button class.
        sViewsWithIds.put(R.id.btn_register, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The superclass exposes no field for this container; it is held here so its tag can be
     * cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * All bits start set, so the first bind is pending. Bit 0x1 marks a toolbar change and bit 0x2
     * marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar in slot 2 is observed as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[12]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            );
        // Registers the toolbar as a child binding before the container tags are cleared, so its
        // changes reach onFieldChange.
        setContainedBinding(this.idToolbarNormal);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind once every view reference is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, dropping any pending 0x1; the toolbar is invalidated directly on
                // the next line.
                mDirtyFlags = 0x2L;
        }
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work at either this level or in the toolbar makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The class holds no variables, so any id and value is discarded and true is always
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested toolbar binding on the same lifecycle owner.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed object; any other id returns false.
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // fieldId 0, a change of the whole toolbar binding, sets bit 0x1 and returns true so a
        // rebind is scheduled; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the toolbar executes, so a change arriving during execution
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(idToolbarNormal);
    }
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
}
