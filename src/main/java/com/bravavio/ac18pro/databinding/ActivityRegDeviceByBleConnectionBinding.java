/*
 * Gives static ways to create a binding for the activity_reg_device_by_ble_connection layout,
 * which exposes no view fields. Callers inflate the layout or attach to an inflated view with
 * bind. The non-deprecated overloads supply DataBindingUtil's default component and delegate to
 * the deprecated ones, which call ViewDataBinding.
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

public abstract class ActivityRegDeviceByBleConnectionBinding extends ViewDataBinding {
  /**
   * No views are declared, so only the component, the root and the local field count reach the
   * superclass.
   */
  protected ActivityRegDeviceByBleConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true, the new layout is added to root.
   */
  @NonNull
  public static ActivityRegDeviceByBleConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegDeviceByBleConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument deprecated overload.
    return ViewDataBinding.<ActivityRegDeviceByBleConnectionBinding>inflateInternal(inflater, R.layout.activity_reg_device_by_ble_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegDeviceByBleConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, as the two-argument overload passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegDeviceByBleConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegDeviceByBleConnectionBinding>inflateInternal(inflater, R.layout.activity_reg_device_by_ble_connection, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one.
   */
  public static ActivityRegDeviceByBleConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegDeviceByBleConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_reg_device_by_ble_connection.
    return (ActivityRegDeviceByBleConnectionBinding)bind(component, view, R.layout.activity_reg_device_by_ble_connection);
  }
}
