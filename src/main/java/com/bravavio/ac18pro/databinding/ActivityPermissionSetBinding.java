/*
 * Holds typed, final references to the views of the activity_permission_set layout: six
 * LinearLayout rows, six TextViews and the nested binding of the included toolbar. Instances come
 * only from the static factories. The inflate overloads build the tree from
 * R.layout.activity_permission_set, and bind wraps a tree that already exists. All of them end in
 * ViewDataBinding, which creates the subclass registered for that layout id, with the default
 * component used when none is given.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityPermissionSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCameraSet;

  @NonNull
  public final LinearLayout llLocationSet;

  @NonNull
  public final LinearLayout llMicSet;

  @NonNull
  public final LinearLayout llNotifySet;

  @NonNull
  public final LinearLayout llOverlaySet;

  @NonNull
  public final LinearLayout llSdcardSet;

  /**
   * A binding object for the included toolbar layout rather than a View.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvCameraPermissions;

  @NonNull
  public final TextView tvLocationPermissions;

  @NonNull
  public final TextView tvMicPermissions;

  @NonNull
  public final TextView tvOverlayPermissions;

  @NonNull
  public final TextView tvPushPermissions;

  @NonNull
  public final TextView tvStoragePermissions;

  /**
   * Only a subclass calls this, with views already found in the tree. The parameters follow the
   * field order, so a subclass must pass them in exactly this sequence or a field gets the wrong
   * view. _localFieldCount sets how many observable fields the base class tracks.
   */
  protected ActivityPermissionSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCameraSet,
      LinearLayout llLocationSet,
      LinearLayout llMicSet,
      LinearLayout llNotifySet,
      LinearLayout llOverlaySet,
      LinearLayout llSdcardSet,
      ToolbarNormalBinding toolbar,
      TextView tvCameraPermissions,
      TextView tvLocationPermissions,
      TextView tvMicPermissions,
      TextView tvOverlayPermissions,
      TextView tvPushPermissions,
      TextView tvStoragePermissions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCameraSet = llCameraSet;
    this.llLocationSet = llLocationSet;
    this.llMicSet = llMicSet;
    this.llNotifySet = llNotifySet;
    this.llOverlaySet = llOverlaySet;
    this.llSdcardSet = llSdcardSet;
    this.toolbar = toolbar;
    this.tvCameraPermissions = tvCameraPermissions;
    this.tvLocationPermissions = tvLocationPermissions;
    this.tvMicPermissions = tvMicPermissions;
    this.tvOverlayPermissions = tvOverlayPermissions;
    this.tvPushPermissions = tvPushPermissions;
    this.tvStoragePermissions = tvStoragePermissions;
  }

  @NonNull
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component form of the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityPermissionSetBinding>inflateInternal(inflater, R.layout.activity_permission_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply and the caller must attach the
    // root view itself.
    return ViewDataBinding.<ActivityPermissionSetBinding>inflateInternal(inflater, R.layout.activity_permission_set, null, false, component);
  }

  public static ActivityPermissionSetBinding bind(@NonNull View view) {
    // For a tree already inflated elsewhere, such as by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on activity_permission_set mapping to this binding type.
    return (ActivityPermissionSetBinding)bind(component, view, R.layout.activity_permission_set);
  }
}
