/*
 * Holds typed references to the five id-bearing views of the item_group_add_device layout, so
 * callers reach them without findViewById. These are one SimpleDraweeView, one ImageView and three
 * TextViews. Every static inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. The bind overloads wrap a view that is already inflated. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass finds the
 * views and passes them to the protected constructor, which stores them in final fields that stay
 * fixed for the life of the binding.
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
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemGroupAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivIntelligentDoubleLight;

  @NonNull
  public final TextView tvGroupAddDevTitle;

  @NonNull
  public final TextView tvGroupDevType;

  @NonNull
  public final TextView tvGroupName;

  /**
   * The views must already be located by the subclass. _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field tracking from it.
   */
  protected ItemGroupAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView draweeViewShotScreenShow,
      ImageView ivIntelligentDoubleLight,
      TextView tvGroupAddDevTitle,
      TextView tvGroupDevType,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivIntelligentDoubleLight = ivIntelligentDoubleLight;
    this.tvGroupAddDevTitle = tvGroupAddDevTitle;
    this.tvGroupDevType = tvGroupDevType;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static ItemGroupAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root may be null. In that case the inflated tree gets no layout params from a parent, and
    // attachToRoot has nothing to attach to.
    return ViewDataBinding.<ItemGroupAddDeviceBinding>inflateInternal(inflater, R.layout.item_group_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This has the same effect as passing a null root with attachToRoot false, so the returned
    // root view is detached.
    return ViewDataBinding.<ItemGroupAddDeviceBinding>inflateInternal(inflater, R.layout.item_group_add_device, null, false, component);
  }

  public static ItemGroupAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated item_group_add_device tree, because
    // the lookup is keyed by that layout id.
    return (ItemGroupAddDeviceBinding)bind(component, view, R.layout.item_group_add_device);
  }
}
