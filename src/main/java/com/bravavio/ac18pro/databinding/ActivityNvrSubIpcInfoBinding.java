/*
 * Typed holder for activity_nvr_sub_ipc_info: an OK button, the included toolbar's binding, a root
 * container and a loading spinner. The inflate and bind overloads all go through ViewDataBinding
 * with this layout's id, which creates the concrete subclass. That subclass fills the fields once
 * through the protected constructor. The deprecated overloads differ only in taking an explicit
 * binding component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import deadline.statebutton.StateButton;

public abstract class ActivityNvrSubIpcInfoBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnOk;

  /**
   * Binding of an included layout, so the toolbar's views are reached through its fields rather
   * than directly.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Argument order must mirror the subclass's casts of bindings[2], [1], [3] and [4].
   */
  protected ActivityNvrSubIpcInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateButton btnOk,
      ToolbarNormalBinding idToolbarNormal,
      LinearLayout rootContainer,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.rootContainer = rootContainer;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNvrSubIpcInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrSubIpcInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated tree to root immediately.
    return ViewDataBinding.<ActivityNvrSubIpcInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_sub_ipc_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNvrSubIpcInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrSubIpcInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<ActivityNvrSubIpcInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_sub_ipc_info, null, false, component);
  }

  public static ActivityNvrSubIpcInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNvrSubIpcInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from activity_nvr_sub_ipc_info, since the layout id decides
    // what is built.
    return (ActivityNvrSubIpcInfoBinding)bind(component, view, R.layout.activity_nvr_sub_ipc_info);
  }
}
