/*
 * Declares the view references of the NVR device card layout and the static entry points that
 * create them. Every inflate overload ends in inflateInternal with R.layout.item_device_nvr. The
 * bind overloads wrap a view that was already inflated from that layout. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The fourteen public final fields are
 * assigned once in the constructor from views that a subclass finds, so they stay fixed for the
 * life of the binding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemDeviceNvrBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnShareImg;

  @NonNull
  public final ImageView ivIsFold;

  @NonNull
  public final LinearLayoutCompat llTopBar;

  @NonNull
  public final LinearLayout rvSubList;

  @NonNull
  public final ProgressBar rvSubListLoading;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceToTop;

  @NonNull
  public final TextView tvIsUserShare;

  @NonNull
  public final AppCompatTextView tvMonitorDeviceCloud;

  @NonNull
  public final AppCompatTextView tvMonitorDeviceSafe;

  @NonNull
  public final AppCompatTextView tvMonitorDeviceSet;

  @NonNull
  public final ImageView tvNetState;

  @NonNull
  public final ImageView tvNvrMore;

  @NonNull
  public final View viewOpenOther;

  /**
   * The constructor only assigns. _localFieldCount tells the base class how many observable fields
   * to track. Several parameters share a type, so a swapped argument in the subclass call would
   * still compile and point a field at the wrong view.
   */
  protected ItemDeviceNvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnShareImg, ImageView ivIsFold, LinearLayoutCompat llTopBar,
      LinearLayout rvSubList, ProgressBar rvSubListLoading, TextView tvDeviceName,
      AppCompatTextView tvDeviceToTop, TextView tvIsUserShare, AppCompatTextView tvMonitorDeviceCloud,
      AppCompatTextView tvMonitorDeviceSafe, AppCompatTextView tvMonitorDeviceSet,
      ImageView tvNetState, ImageView tvNvrMore, View viewOpenOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShareImg = btnShareImg;
    this.ivIsFold = ivIsFold;
    this.llTopBar = llTopBar;
    this.rvSubList = rvSubList;
    this.rvSubListLoading = rvSubListLoading;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceToTop = tvDeviceToTop;
    this.tvIsUserShare = tvIsUserShare;
    this.tvMonitorDeviceCloud = tvMonitorDeviceCloud;
    this.tvMonitorDeviceSafe = tvMonitorDeviceSafe;
    this.tvMonitorDeviceSet = tvMonitorDeviceSet;
    this.tvNetState = tvNetState;
    this.tvNvrMore = tvNvrMore;
    this.viewOpenOther = viewOpenOther;
  }

  /**
   * Uses the default component. With attachToRoot true the new tree is added to root; with false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static ItemDeviceNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds the binding for the resulting root, typed
    // by the generic argument.
    return ViewDataBinding.<ItemDeviceNvrBinding>inflateInternal(inflater, R.layout.item_device_nvr, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceNvrBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent. It delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDeviceNvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached tree, whose root layout parameters are
    // not resolved against any parent.
    return ViewDataBinding.<ItemDeviceNvrBinding>inflateInternal(inflater, R.layout.item_device_nvr, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_device_nvr instead of inflating a new one.
   */
  public static ItemDeviceNvrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceNvrBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up or builds the binding for the given layout id. The cast assumes the
    // view came from item_device_nvr.
    return (ItemDeviceNvrBinding)bind(component, view, R.layout.item_device_nvr);
  }
}
