/*
 * Exposes the views of the reset-tips layout as typed fields and supplies static factories that
 * produce a binding for it. Each inflate overload either forwards with DataBindingUtil's default
 * component or passes its arguments to inflateInternal with the activity_reset_device_tips layout
 * id. The bind pair does the same for a view that is already inflated. The concrete subclass fills
 * the three fields through the protected constructor, so they are set once and stay fixed.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.img.ResizableImageView;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityResetDeviceTipsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final ResizableImageView exampleImage;

  /**
   * Binding of the included toolbar_normal layout rather than a plain view; the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  protected ActivityResetDeviceTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBack, ResizableImageView exampleImage, ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.exampleImage = exampleImage;
    this.toolbar = toolbar;
  }

  /**
   * Parent may be null; when attachToRoot is true the inflated tree is added to root.
   */
  @NonNull
  public static ActivityResetDeviceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetDeviceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetDeviceTipsBinding>inflateInternal(inflater, R.layout.activity_reset_device_tips, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ActivityResetDeviceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetDeviceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityResetDeviceTipsBinding>inflateInternal(inflater, R.layout.activity_reset_device_tips, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout; the view must be the root of
   * activity_reset_device_tips for the cast to hold.
   */
  public static ActivityResetDeviceTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetDeviceTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityResetDeviceTipsBinding)bind(component, view, R.layout.activity_reset_device_tips);
  }
}
