/*
 * Gives the device-sort screen's views as typed, final fields and offers the static entry points
 * that create or attach a binding for the activity_dev_sort layout. The inflate overloads create a
 * fresh view tree from that layout, while the bind overloads wrap a view tree that already exists.
 * Each overload without a component argument fetches the default component from DataBindingUtil
 * and delegates to its deprecated twin. That twin calls into ViewDataBinding, which builds the
 * concrete binding, and the constructor assigns each field once from the views it is given.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityDevSortBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCreateGroup;
    @NonNull
    public final ConstraintLayout mainToolbar;
    @NonNull
    public final Button mainToolbarIvLeft;
    @NonNull
    public final SwipeRecyclerView recyclerGroupManager;
    @NonNull
    public final RelativeLayout rlCreateGroup;
    @NonNull
    public final RelativeLayout rlGroupManagerRemind;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvSaveData;
    /**
     * A subclass supplies the views after mapping them from the layout; _localFieldCount is the
     * number of observed fields that the subclass tracks.
     */
    protected ActivityDevSortBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCreateGroup,
        ConstraintLayout mainToolbar, Button mainToolbarIvLeft, SwipeRecyclerView recyclerGroupManager,
        RelativeLayout rlCreateGroup, RelativeLayout rlGroupManagerRemind, TextView toolbarTitle,
        TextView tvSaveData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateGroup = btnCreateGroup;
        this.mainToolbar = mainToolbar;
        this.mainToolbarIvLeft = mainToolbarIvLeft;
        this.recyclerGroupManager = recyclerGroupManager;
        this.rlCreateGroup = rlCreateGroup;
        this.rlGroupManagerRemind = rlGroupManagerRemind;
        this.toolbarTitle = toolbarTitle;
        this.tvSaveData = tvSaveData;
    }
    @NonNull
    public static ActivityDevSortBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type, which only holds if the layout resource is
        // activity_dev_sort.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDevSortBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new tree is added to root; when false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityDevSortBinding>inflateInternal(inflater, R.layout.activity_dev_sort, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDevSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDevSortBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // With no parent and attachToRoot false, the returned tree is detached, and the caller
        // must add it to a window or container itself.
        return ViewDataBinding.<ActivityDevSortBinding>inflateInternal(inflater, R.layout.activity_dev_sort, null, false, component);
    }
    /**
     * The view must be the root of an activity_dev_sort tree, because the lookup is keyed to that
     * layout.
     */
    public static ActivityDevSortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDevSortBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the existing views instead of inflating new ones; the cast fails if the view was
        // built from another layout.
        return (ActivityDevSortBinding)bind(component, view, R.layout.activity_dev_sort);
    }
}
