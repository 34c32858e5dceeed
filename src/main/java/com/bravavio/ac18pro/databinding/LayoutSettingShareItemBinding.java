/*
 * Holds typed references to three views of the layout_setting_share_item layout, two ImageViews
 * and one TextView, and provides static factories to obtain them. Callers either inflate the
 * layout, optionally into a parent, or bind a view already built from it. Each overload without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to a deprecated overload. That
 * overload calls inflateInternal or bind with R.layout.layout_setting_share_item. The returned
 * instance is a concrete subclass that supplies the views through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutSettingShareItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSharePermissionNoSelectPlayback;

  @NonNull
  public final ImageView ivSharePlayback;

  @NonNull
  public final TextView tvItemText;

  /**
   * The two ImageView parameters share a type. A subclass that swaps their order would still
   * compile but would store each view in the other's field.
   */
  protected LayoutSettingShareItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSharePermissionNoSelectPlayback, ImageView ivSharePlayback,
      TextView tvItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSharePermissionNoSelectPlayback = ivSharePermissionNoSelectPlayback;
    this.ivSharePlayback = ivSharePlayback;
    this.tvItemText = tvItemText;
  }

  @NonNull
  public static LayoutSettingShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree is added to root only when attachToRoot is true and root is non-null. Otherwise a
    // non-null root only supplies layout params for the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSettingShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSettingShareItemBinding>inflateInternal(inflater, R.layout.layout_setting_share_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSettingShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always unattached. The caller must add the returned root view to a container itself.
    return ViewDataBinding.<LayoutSettingShareItemBinding>inflateInternal(inflater, R.layout.layout_setting_share_item, null, false, component);
  }

  public static LayoutSettingShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingShareItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from layout_setting_share_item and casts
    // it to this type.
    return (LayoutSettingShareItemBinding)bind(component, view, R.layout.layout_setting_share_item);
  }
}
