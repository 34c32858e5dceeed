/*
 * Exposes the activity_device_scan_qr layout's views as typed final fields: a MaterialButton, a
 * ResizableImageView, an ImageView, two TextViews and the included toolbar binding. The static
 * inflate and bind overloads pass this layout id to ViewDataBinding. The binding object that
 * results hands the located views to the protected constructor. Each field is set there once and
 * only read afterwards.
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
import com.bravavio.ac18pro.view.img.ResizableImageView;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityDeviceScanQrBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as the app's ResizableImageView, so callers can use that class's methods without a cast.
   */
  @NonNull
  public final ResizableImageView exampleImage;

  @NonNull
  public final ImageView scanQrcodeHint;

  /**
   * The include is exposed as its own binding; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvBottomTip1;

  /**
   * The subclass must supply the six views in this parameter order, with the toolbar fourth.
   */
  protected ActivityDeviceScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNext,
      ResizableImageView exampleImage,
      ImageView scanQrcodeHint,
      ToolbarNormalBinding toolbar,
      TextView tvBottomTip,
      TextView tvBottomTip1) {
    // The base class keeps the component, root and observed field count; the view fields are
    // filled only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.exampleImage = exampleImage;
    this.scanQrcodeHint = scanQrcodeHint;
    this.toolbar = toolbar;
    this.tvBottomTip = tvBottomTip;
    this.tvBottomTip1 = tvBottomTip1;
  }

  @NonNull
  public static ActivityDeviceScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default binding component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root, as LayoutInflater.inflate does.
    return ViewDataBinding.<ActivityDeviceScanQrBinding>inflateInternal(inflater, R.layout.activity_device_scan_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceScanQrBinding>inflateInternal(inflater, R.layout.activity_device_scan_qr, null, false, component);
  }

  public static ActivityDeviceScanQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceScanQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind build the right binding class for the view; the result is
    // cast back to this type.
    return (ActivityDeviceScanQrBinding)bind(component, view, R.layout.activity_device_scan_qr);
  }
}
