/*
 * Gives typed access to the views of the activity_add_device_by_wire_guide layout: two
 * LinearLayout rows and the included toolbar binding. All the static inflate and bind overloads
 * end in ViewDataBinding with this layout id. The resulting binding object passes the located
 * views into the protected constructor. The constructor fills the final fields once, so callers
 * can use them as soon as inflate or bind returns.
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

public abstract class ActivityAddDeviceByWireGuideBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAddDeviceByLan;

  @NonNull
  public final LinearLayout llAddDeviceByQR;

  /**
   * Held as the included layout's own binding rather than a plain View, so the toolbar's inner
   * views are reached through this object's toolbar field.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  protected ActivityAddDeviceByWireGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAddDeviceByLan,
      LinearLayout llAddDeviceByQR,
      ToolbarNormalBinding toolbar) {
    // The base class records the binding component, the root view and how many observed local
    // fields the subclass tracks; the view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddDeviceByLan = llAddDeviceByLan;
    this.llAddDeviceByQR = llAddDeviceByQR;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddDeviceByWireGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the app-wide default component, so this overload and the deprecated four-argument
    // one differ only in where the component comes from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceByWireGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceByWireGuideBinding>inflateInternal(inflater, R.layout.activity_add_device_by_wire_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceByWireGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated tree stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceByWireGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceByWireGuideBinding>inflateInternal(inflater, R.layout.activity_add_device_by_wire_guide, null, false, component);
  }

  public static ActivityAddDeviceByWireGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceByWireGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for this view; the result is
    // then cast back to this type.
    return (ActivityAddDeviceByWireGuideBinding)bind(component, view, R.layout.activity_add_device_by_wire_guide);
  }
}
