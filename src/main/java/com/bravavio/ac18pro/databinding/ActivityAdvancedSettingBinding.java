/*
 * Exposes the views of the activity_advanced_setting layout as final fields: five LinearLayout
 * rows, a SwitchButton and the included toolbar binding. Every inflate and bind overload ends in
 * ViewDataBinding with this layout id. The binding object that results passes the located views
 * into the protected constructor, which assigns each field once. Because no field is ever
 * reassigned, callers may keep references for the life of the binding.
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
import com.suke.widget.SwitchButton;

public abstract class ActivityAdvancedSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCloudItem;

  @NonNull
  public final LinearLayout llDeviceMigrate;

  @NonNull
  public final LinearLayout llLocationSet;

  @NonNull
  public final LinearLayout llVideoCapture;

  @NonNull
  public final LinearLayout llVideoEncode;

  /**
   * Typed as com.suke.widget.SwitchButton, so callers use that class's own methods rather than
   * those of a platform switch.
   */
  @NonNull
  public final SwitchButton switchButton;

  /**
   * Kept as the included layout's binding, so the toolbar's inner views are reached through it
   * rather than directly from this object.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  protected ActivityAdvancedSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCloudItem,
      LinearLayout llDeviceMigrate,
      LinearLayout llLocationSet,
      LinearLayout llVideoCapture,
      LinearLayout llVideoEncode,
      SwitchButton switchButton,
      ToolbarNormalBinding toolbar) {
    // The base constructor runs first; the seven fields are then set from parameters in the order
    // the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCloudItem = llCloudItem;
    this.llDeviceMigrate = llDeviceMigrate;
    this.llLocationSet = llLocationSet;
    this.llVideoCapture = llVideoCapture;
    this.llVideoEncode = llVideoEncode;
    this.switchButton = switchButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true, the new
    // tree is added to root.
    return ViewDataBinding.<ActivityAdvancedSettingBinding>inflateInternal(inflater, R.layout.activity_advanced_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdvancedSettingBinding>inflateInternal(inflater, R.layout.activity_advanced_setting, null, false, component);
  }

  public static ActivityAdvancedSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvancedSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind choose the binding class for this view; the returned object
    // is then cast to this type.
    return (ActivityAdvancedSettingBinding)bind(component, view, R.layout.activity_advanced_setting);
  }
}
