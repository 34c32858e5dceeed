/*
 * Holds the four views of one row in a group selection list and offers static factories that
 * inflate the item_change_group_name layout or bind an existing row view. Each overload without a
 * component passes the default DataBindingComponent to a deprecated overload, which does the
 * inflate or bind.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemChangeGroupNameBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelectGroup;

  @NonNull
  public final TextView tvCurrentGroup;

  @NonNull
  public final TextView tvGroupDeviceSize;

  @NonNull
  public final TextView tvGroupName;

  /**
   * The parent constructor runs first; the four views are then stored once in final fields.
   */
  protected ItemChangeGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelectGroup, TextView tvCurrentGroup, TextView tvGroupDeviceSize,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelectGroup = cbSelectGroup;
    this.tvCurrentGroup = tvCurrentGroup;
    this.tvGroupDeviceSize = tvGroupDeviceSize;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static ItemChangeGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so list adapters usually call the overload that takes a parent
    // and false instead, letting the row get the list's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChangeGroupNameBinding>inflateInternal(inflater, R.layout.item_change_group_name, null, false, component);
  }

  @NonNull
  public static ItemChangeGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChangeGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is created against root's layout params but not added to it.
    return ViewDataBinding.<ItemChangeGroupNameBinding>inflateInternal(inflater, R.layout.item_change_group_name, root, attachToRoot, component);
  }

  public static ItemChangeGroupNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChangeGroupNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_change_group_name row; the result is cast to this type.
    return (ItemChangeGroupNameBinding)bind(component, view, R.layout.item_change_group_name);
  }
}
