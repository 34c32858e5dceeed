/*
 * Exposes the views of the dual Wi-Fi add-device layout together with the factories that create or
 * attach its binding. The field set matches ActivityAddDeviceByWifiBinding, and only the layout
 * differs. Every inflate overload reaches inflateInternal with
 * R.layout.activity_add_device_by_wifi_double, while bind wraps a view already inflated from it.
 * Overloads without a component use DataBindingUtil's default, and a concrete subclass supplies
 * every field through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityAddDeviceByWifiDoubleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final CheckBox cbWifiPswVisible;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final ImageView ivWifiToggle;

  @NonNull
  public final LinearLayout llWifiDetect;

  @NonNull
  public final TextView tipConnectRoute;

  /**
   * Binding of the included toolbar rather than a View; the toolbar's views are reached through
   * it, and the subclass forwards refreshes and the lifecycle owner to it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Stores views that are already found; super first records the root and how many fields are
   * observed, which the subclass gives as 1.
   */
  protected ActivityAddDeviceByWifiDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNext,
      CheckBox cbWifiPswVisible,
      EditText etWifiPassword,
      EditText etWifiSsid,
      ImageView ivWifiToggle,
      LinearLayout llWifiDetect,
      TextView tipConnectRoute,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cbWifiPswVisible = cbWifiPswVisible;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.ivWifiToggle = ivWifiToggle;
    this.llWifiDetect = llWifiDetect;
    this.tipConnectRoute = tipConnectRoute;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddDeviceByWifiDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers need not pass one; the result is the same layout as
    // with the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceByWifiDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true makes the inflated layout a child of root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityAddDeviceByWifiDoubleBinding>inflateInternal(inflater, R.layout.activity_add_device_by_wifi_double, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceByWifiDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceByWifiDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the caller to add the returned root to a view tree.
    return ViewDataBinding.<ActivityAddDeviceByWifiDoubleBinding>inflateInternal(inflater, R.layout.activity_add_device_by_wifi_double, null, false, component);
  }

  public static ActivityAddDeviceByWifiDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceByWifiDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is sound only when the view came from activity_add_device_by_wifi_double, because
    // that layout id picks the binding class produced.
    return (ActivityAddDeviceByWifiDoubleBinding)bind(component, view, R.layout.activity_add_device_by_wifi_double);
  }
}
