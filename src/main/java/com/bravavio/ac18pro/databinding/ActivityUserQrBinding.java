/*
 * Holds the two parts of the user QR screen, a resizable image view and an included toolbar
 * binding, as final fields set by the constructor. inflate builds R.layout.activity_user_qr
 * through ViewDataBinding.inflateInternal, with or without a parent; bind wraps a tree that
 * already exists. The overloads without a component argument fill in DataBindingUtil's default
 * component before delegating.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.img.ResizableImageView;

public abstract class ActivityUserQrBinding extends ViewDataBinding {
  @NonNull
  public final ResizableImageView ivQrView;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * The local field count goes straight to ViewDataBinding; the two views are stored unchanged.
   */
  protected ActivityUserQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResizableImageView ivQrView,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrView = ivQrView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUserQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityUserQrBinding>inflateInternal(inflater, R.layout.activity_user_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false leaves the tree unattached, and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityUserQrBinding>inflateInternal(inflater, R.layout.activity_user_qr, null, false, component);
  }

  public static ActivityUserQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserQrBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserQrBinding)bind(component, view, R.layout.activity_user_qr);
  }
}
