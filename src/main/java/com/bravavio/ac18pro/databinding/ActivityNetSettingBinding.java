/*
 * Abstract data binding type for the activity_net_setting layout. It exposes the included toolbar
 * binding and two LinearLayouts as final fields, which the constructor sets once. Each factory
 * without a component argument fills in DataBindingUtil's default component and forwards to the
 * deprecated Object-typed overload, which inflates or binds against R.layout.activity_net_setting.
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

public abstract class ActivityNetSettingBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout llNetSet;

  @NonNull
  public final LinearLayout llWifiNetSet;

  /**
   * Subclasses pass views they have already found in the layout; _localFieldCount tells the
   * superclass how many observed fields to track.
   */
  protected ActivityNetSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormalBinding idToolbarNormal, LinearLayout llNetSet, LinearLayout llWifiNetSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
    this.llNetSet = llNetSet;
    this.llWifiNetSet = llWifiNetSet;
  }

  @NonNull
  public static ActivityNetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; with a null parent nothing is
    // attached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed here through the explicit
    // type argument.
    return ViewDataBinding.<ActivityNetSettingBinding>inflateInternal(inflater, R.layout.activity_net_setting, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityNetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToParent false.
    return ViewDataBinding.<ActivityNetSettingBinding>inflateInternal(inflater, R.layout.activity_net_setting, null, false, component);
  }

  /**
   * For a view hierarchy of this layout that was inflated without data binding.
   */
  public static ActivityNetSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNetSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds using this layout's id and casts the result to this binding type.
    return (ActivityNetSettingBinding)bind(component, view, R.layout.activity_net_setting);
  }
}
