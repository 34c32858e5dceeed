/*
 * Binding for activity_osdsettings that exposes no views, so it only serves to inflate that layout
 * or to attach to a view already inflated from it. All overloads end in ViewDataBinding with this
 * layout's id. The deprecated ones just take an explicit binding component instead of
 * DataBindingUtil's default.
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

public abstract class ActivityOsdsettingsBinding extends ViewDataBinding {
  /**
   * There are no view fields, so only the base binding state is set up.
   */
  protected ActivityOsdsettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityOsdsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOsdsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated tree to root.
    return ViewDataBinding.<ActivityOsdsettingsBinding>inflateInternal(inflater, R.layout.activity_osdsettings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOsdsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOsdsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached.
    return ViewDataBinding.<ActivityOsdsettingsBinding>inflateInternal(inflater, R.layout.activity_osdsettings, null, false, component);
  }

  public static ActivityOsdsettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOsdsettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from activity_osdsettings for the cast to hold.
    return (ActivityOsdsettingsBinding)bind(component, view, R.layout.activity_osdsettings);
  }
}
