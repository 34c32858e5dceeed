/*
 * Declares the view references of the sub-device item layout, along with static methods that
 * inflate item_device_sub or bind to a view already inflated from it. Each inflate path ends in
 * inflateInternal with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor assigns the seven public final view
 * fields once, from views a subclass supplies.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemDeviceSubBinding extends ViewDataBinding {
  /**
   * Typed as ShapeableImageView from the Material library, an ImageView whose outline shape can be
   * set.
   */
  @NonNull
  public final ShapeableImageView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivPlayerIcon;

  @NonNull
  public final ImageView ivSafe;

  @NonNull
  public final LinearLayout llDeviceOffline;

  @NonNull
  public final TextView tvDeviceState;

  @NonNull
  public final TextView tvSubNvrIndex;

  @NonNull
  public final TextView tvTipsCheckNet;

  /**
   * Only assigns references. Four of the parameters are TextView or ImageView typed, so the caller
   * must keep the argument order, or fields point at the wrong views without any compile error.
   */
  protected ItemDeviceSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView draweeViewShotScreenShow, ImageView ivPlayerIcon, ImageView ivSafe,
      LinearLayout llDeviceOffline, TextView tvDeviceState, TextView tvSubNvrIndex,
      TextView tvTipsCheckNet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivPlayerIcon = ivPlayerIcon;
    this.ivSafe = ivSafe;
    this.llDeviceOffline = llDeviceOffline;
    this.tvDeviceState = tvDeviceState;
    this.tvSubNvrIndex = tvSubNvrIndex;
    this.tvTipsCheckNet = tvTipsCheckNet;
  }

  @NonNull
  public static ItemDeviceSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_device_sub and returns the binding built for the resulting
    // root.
    return ViewDataBinding.<ItemDeviceSubBinding>inflateInternal(inflater, R.layout.item_device_sub, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree stays detached and its root layout parameters are not
    // resolved.
    return ViewDataBinding.<ItemDeviceSubBinding>inflateInternal(inflater, R.layout.item_device_sub, null, false, component);
  }

  public static ItemDeviceSubBinding bind(@NonNull View view) {
    // Reuses an already inflated view of item_device_sub instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceSubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_device_sub, the layout id passed to the base
    // bind.
    return (ItemDeviceSubBinding)bind(component, view, R.layout.item_device_sub);
  }
}
