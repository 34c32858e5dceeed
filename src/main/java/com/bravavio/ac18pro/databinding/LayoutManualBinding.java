/*
 * Exposes the two views of the layout_manual layout, an ImageView and a UiSwitch, as typed public
 * final fields, and provides static entry points that either inflate that layout or wrap a view
 * already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.layout_manual. Overloads
 * without a component argument supply DataBindingUtil's default component. The concrete instance
 * built there fills the fields through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.sf.ui_library.view.ui_switch.UiSwitch;

public abstract class LayoutManualBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLamp;

  @NonNull
  public final UiSwitch switchLamp;

  /**
   * Each field is assigned once here and cannot change afterwards. A subclass must pass the image
   * view first and the switch second.
   */
  protected LayoutManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLamp, UiSwitch switchLamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLamp = ivLamp;
    this.switchLamp = switchLamp;
  }

  @NonNull
  public static LayoutManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutManualBinding>inflateInternal(inflater, R.layout.layout_manual, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the tree is returned unattached, so the root's layout params are not resolved
    // against any container.
    return ViewDataBinding.<LayoutManualBinding>inflateInternal(inflater, R.layout.layout_manual, null, false, component);
  }

  public static LayoutManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the library bind call is cast to this type, so the view passed in must come
    // from layout_manual.
    return (LayoutManualBinding)bind(component, view, R.layout.layout_manual);
  }
}
