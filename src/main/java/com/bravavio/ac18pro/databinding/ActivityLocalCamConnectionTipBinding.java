/*
 * Holds typed references to the views of the activity_local_cam_connection_tip layout, plus static
 * factories that inflate that layout or attach to an already inflated root. Every factory goes
 * through ViewDataBinding, which builds the concrete binding and passes the located views to the
 * protected constructor. Overloads without a component first supply DataBindingUtil's default
 * component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

import deadline.statebutton.StateButton;

public abstract class ActivityLocalCamConnectionTipBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnOk;

  /**
   * The include is exposed as its own binding object, so its views are reached through this
   * field's members.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvGoToWifiSetting;

  /**
   * The local field count tells the base class how many observed child fields the subclass tracks.
   */
  protected ActivityLocalCamConnectionTipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StateButton btnOk, ToolbarNormalBinding idToolbarNormal,
      ScrollView rootView, TextView tvGoToWifiSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.rootView = rootView;
    this.tvGoToWifiSetting = tvGoToWifiSetting;
  }

  @NonNull
  public static ActivityLocalCamConnectionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalCamConnectionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalCamConnectionTipBinding>inflateInternal(inflater, R.layout.activity_local_cam_connection_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocalCamConnectionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalCamConnectionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is not attached; the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ActivityLocalCamConnectionTipBinding>inflateInternal(inflater, R.layout.activity_local_cam_connection_tip, null, false, component);
  }

  @NonNull
  public static ActivityLocalCamConnectionTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocalCamConnectionTipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an inflated activity_local_cam_connection_tip layout.
    return (ActivityLocalCamConnectionTipBinding)bind(component, view, R.layout.activity_local_cam_connection_tip);
  }
}
