/*
 * Declares the typed view handles of the item_device_big layout and the ways to obtain them. A
 * subclass passes the located views to the protected constructor, which stores each one in a
 * public final field. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.item_device_big, using DataBindingUtil.getDefaultComponent() when none is passed.
 * Holders then read clThumbView, tvDeviceName and the rest directly instead of searching the view
 * tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemDeviceBigBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clThumbView;

  /**
   * A ShapeableImageView from the Material library, so its shape and corners can be styled in code
   * as well as in the layout.
   */
  @NonNull
  public final ShapeableImageView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivDeviceMore;

  @NonNull
  public final ImageView ivPlayerIcon;

  @NonNull
  public final ImageView ivSafe;

  @NonNull
  public final LinearLayout llAlarmMsg;

  @NonNull
  public final LinearLayout llDeviceNoActivated;

  @NonNull
  public final LinearLayout llDeviceOffline;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llSettingDevice;

  @NonNull
  public final LinearLayout llShareDevice;

  @NonNull
  public final LinearLayout llTopMenuView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceOnlineState;

  /**
   * Field types follow the views, not the prefixes: tvDeviceToTop is a LinearLayout.
   */
  @NonNull
  public final LinearLayout tvDeviceToTop;

  @NonNull
  public final TextView tvIsUserShare;

  /**
   * tvMobileNet, tvMonitorDeviceCloud and tvNetState are ImageViews despite their prefix, so they
   * take drawables, not text.
   */
  @NonNull
  public final ImageView tvMobileNet;

  @NonNull
  public final ImageView tvMonitorDeviceCloud;

  @NonNull
  public final ImageView tvNetState;

  @NonNull
  public final TextView tvTipsCheckNet;

  @NonNull
  public final TextView tvTipsNoActivated;

  /**
   * Twenty-one views in a fixed order. Several share a type, such as nine LinearLayouts and five
   * ImageViews, so swapping two arguments would compile but wire the wrong view to a field.
   */
  protected ItemDeviceBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clThumbView,
      ShapeableImageView draweeViewShotScreenShow,
      ImageView ivDeviceMore,
      ImageView ivPlayerIcon,
      ImageView ivSafe,
      LinearLayout llAlarmMsg,
      LinearLayout llDeviceNoActivated,
      LinearLayout llDeviceOffline,
      LinearLayout llNotification,
      LinearLayout llSettingDevice,
      LinearLayout llShareDevice,
      LinearLayout llTopMenuView,
      TextView tvDeviceName,
      TextView tvDeviceOnlineState,
      LinearLayout tvDeviceToTop,
      TextView tvIsUserShare,
      ImageView tvMobileNet,
      ImageView tvMonitorDeviceCloud,
      ImageView tvNetState,
      TextView tvTipsCheckNet,
      TextView tvTipsNoActivated) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final and set only here, so each handle points at the same view for the
    // binding's whole life.
    this.clThumbView = clThumbView;
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivDeviceMore = ivDeviceMore;
    this.ivPlayerIcon = ivPlayerIcon;
    this.ivSafe = ivSafe;
    this.llAlarmMsg = llAlarmMsg;
    this.llDeviceNoActivated = llDeviceNoActivated;
    this.llDeviceOffline = llDeviceOffline;
    this.llNotification = llNotification;
    this.llSettingDevice = llSettingDevice;
    this.llShareDevice = llShareDevice;
    this.llTopMenuView = llTopMenuView;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceOnlineState = tvDeviceOnlineState;
    this.tvDeviceToTop = tvDeviceToTop;
    this.tvIsUserShare = tvIsUserShare;
    this.tvMobileNet = tvMobileNet;
    this.tvMonitorDeviceCloud = tvMonitorDeviceCloud;
    this.tvNetState = tvNetState;
    this.tvTipsCheckNet = tvTipsCheckNet;
    this.tvTipsNoActivated = tvTipsNoActivated;
  }

  @NonNull
  public static ItemDeviceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the item is added to root. With false, which is typical for list
    // rows, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below, with the same layout id.
    return ViewDataBinding.<ItemDeviceBigBinding>inflateInternal(inflater, R.layout.item_device_big, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the view's layout params are not resolved against any container.
    return ViewDataBinding.<ItemDeviceBigBinding>inflateInternal(inflater, R.layout.item_device_big, null, false, component);
  }

  public static ItemDeviceBigBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceBigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast means the view must be the root of item_device_big.
    return (ItemDeviceBigBinding)bind(component, view, R.layout.item_device_big);
  }
}
