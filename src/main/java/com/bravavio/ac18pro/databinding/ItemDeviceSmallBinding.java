/*
 * Declares the view references of the small device item layout and the static ways to obtain them.
 * The inflate overloads build a new tree from R.layout.item_device_small through inflateInternal.
 * The bind overloads attach to a view that already exists. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the rest take it explicitly and are deprecated. The
 * seventeen public final fields are set once by the constructor, which a subclass calls after
 * locating each view, so callers can read them at any time without lookups.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.textview.CornerLabelView;

public abstract class ItemDeviceSmallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnShareImg;

  @NonNull
  public final ImageView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivPlayerIcon;

  @NonNull
  public final AppCompatTextView ivSafe;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayout llDeviceNoActivated;

  @NonNull
  public final LinearLayout llDeviceOffline;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Typed as CornerLabelView from the app's own view package, so only that class's methods apply
   * to this field.
   */
  @NonNull
  public final CornerLabelView tvDeviceState;

  @NonNull
  public final TextView tvIsUserShare;

  @NonNull
  public final AppCompatTextView tvMobileNet;

  @NonNull
  public final AppCompatTextView tvMonitorDeviceCloud;

  @NonNull
  public final AppCompatTextView tvMonitorDeviceSet;

  @NonNull
  public final TextView tvNetState;

  @NonNull
  public final TextView tvTipsCheckNet;

  @NonNull
  public final TextView tvTipsNoActivated;

  /**
   * The constructor only stores references. _localFieldCount is the number of observable fields
   * the base class should track. Many parameters share TextView-based types, so an argument out of
   * order still compiles but points a field at the wrong view.
   */
  protected ItemDeviceSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnShareImg, ImageView draweeViewShotScreenShow, ImageView ivPlayerIcon,
      AppCompatTextView ivSafe, LinearLayoutCompat llBottom, LinearLayout llDeviceNoActivated,
      LinearLayout llDeviceOffline, LinearLayout llStatus, TextView tvDeviceName,
      CornerLabelView tvDeviceState, TextView tvIsUserShare, AppCompatTextView tvMobileNet,
      AppCompatTextView tvMonitorDeviceCloud, AppCompatTextView tvMonitorDeviceSet,
      TextView tvNetState, TextView tvTipsCheckNet, TextView tvTipsNoActivated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareImg = btnShareImg;
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivPlayerIcon = ivPlayerIcon;
    this.ivSafe = ivSafe;
    this.llBottom = llBottom;
    this.llDeviceNoActivated = llDeviceNoActivated;
    this.llDeviceOffline = llDeviceOffline;
    this.llStatus = llStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
    this.tvIsUserShare = tvIsUserShare;
    this.tvMobileNet = tvMobileNet;
    this.tvMonitorDeviceCloud = tvMonitorDeviceCloud;
    this.tvMonitorDeviceSet = tvMonitorDeviceSet;
    this.tvNetState = tvNetState;
    this.tvTipsCheckNet = tvTipsCheckNet;
    this.tvTipsNoActivated = tvTipsNoActivated;
  }

  @NonNull
  public static ItemDeviceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the new tree is added to
    // root or only takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_device_small into the given parent and returns the binding
    // built for its root.
    return ViewDataBinding.<ItemDeviceSmallBinding>inflateInternal(inflater, R.layout.item_device_small, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent view, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the tree detached. Its root layout parameters are
    // not resolved against any parent.
    return ViewDataBinding.<ItemDeviceSmallBinding>inflateInternal(inflater, R.layout.item_device_small, null, false, component);
  }

  public static ItemDeviceSmallBinding bind(@NonNull View view) {
    // Obtains the binding for a view already inflated from item_device_small, without inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_device_small, since the base bind is keyed
    // by that layout id.
    return (ItemDeviceSmallBinding)bind(component, view, R.layout.item_device_small);
  }
}
