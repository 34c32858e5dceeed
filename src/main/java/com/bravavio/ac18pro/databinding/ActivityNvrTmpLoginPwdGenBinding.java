/*
 * Binding for activity_nvr_tmp_login_pwd_gen that exposes a single view, tvSerialNum. The inflate
 * overloads create the tree from this layout, and bind attaches to a tree that already exists. All
 * of them end in ViewDataBinding, which builds the concrete subclass and passes the found TextView
 * to the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityNvrTmpLoginPwdGenBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSerialNum;

  /**
   * Receives the view from slot 1 of the subclass's bindings array; the field is set only here.
   */
  protected ActivityNvrTmpLoginPwdGenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSerialNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSerialNum = tvSerialNum;
  }

  @NonNull
  public static ActivityNvrTmpLoginPwdGenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrTmpLoginPwdGenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflation, so passing true adds the tree to root.
    return ViewDataBinding.<ActivityNvrTmpLoginPwdGenBinding>inflateInternal(inflater, R.layout.activity_nvr_tmp_login_pwd_gen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNvrTmpLoginPwdGenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrTmpLoginPwdGenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityNvrTmpLoginPwdGenBinding>inflateInternal(inflater, R.layout.activity_nvr_tmp_login_pwd_gen, null, false, component);
  }

  public static ActivityNvrTmpLoginPwdGenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNvrTmpLoginPwdGenBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from activity_nvr_tmp_login_pwd_gen for the cast to hold.
    return (ActivityNvrTmpLoginPwdGenBinding)bind(component, view, R.layout.activity_nvr_tmp_login_pwd_gen);
  }
}
