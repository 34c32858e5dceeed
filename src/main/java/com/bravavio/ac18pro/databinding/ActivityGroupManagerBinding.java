/*
 * Exposes the five views with ids in the activity_group_manager layout as typed, non-null fields,
 * among them a SwipeRecyclerView, a RelativeLayout and an edit label. Every inflate and bind
 * overload passes the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass finds the views once and hands them to the protected constructor, so callers never look
 * views up themselves.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final SwipeRecyclerView recyclerGroupManager;

  @NonNull
  public final RelativeLayout rlGroupManagerRemind;

  @NonNull
  public final TextView tvEdit;

  /**
   * Fields are assigned once and never changed. The subclass passes 0 for _localFieldCount because
   * it observes no fields.
   */
  protected ActivityGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateGroup,
      MaterialButton mainToolbarIvLeft,
      SwipeRecyclerView recyclerGroupManager,
      RelativeLayout rlGroupManagerRemind,
      TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateGroup = btnCreateGroup;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.rlGroupManagerRemind = rlGroupManagerRemind;
    this.tvEdit = tvEdit;
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component. With a null root there is no parent to attach to,
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the returned root view is not yet in any
    // hierarchy.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, null, false, component);
  }

  public static ActivityGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects this binding type, so the view tree is expected to come
    // from activity_group_manager.
    return (ActivityGroupManagerBinding)bind(component, view, R.layout.activity_group_manager);
  }
}
