/*
 * Holds the four views of layout_change_zoom and offers static factories that create or find the
 * binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_change_zoom, and both bind overloads attach to a view that is already inflated.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * deprecated partners. A subclass constructor hands in the views, which then stay fixed for the
 * life of the binding.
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

public abstract class LayoutChangeZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBgSpeedLeft;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final TextView tvChangeSpeed;

  /**
   * Stores each view exactly as given; _localFieldCount tells the base class how many observable
   * fields to watch.
   */
  protected LayoutChangeZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBgSpeedLeft, ImageView ivZoomIn, ImageView ivZoomOut, TextView tvChangeSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgSpeedLeft = ivBgSpeedLeft;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.tvChangeSpeed = tvChangeSpeed;
  }

  @NonNull
  public static LayoutChangeZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; otherwise root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChangeZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutChangeZoomBinding>inflateInternal(inflater, R.layout.layout_change_zoom, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChangeZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChangeZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is attached to nothing and gets no
    // parent layout parameters.
    return ViewDataBinding.<LayoutChangeZoomBinding>inflateInternal(inflater, R.layout.layout_change_zoom, null, false, component);
  }

  @NonNull
  public static LayoutChangeZoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChangeZoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the base class for the binding of view under this layout id and casts the result to
    // this type.
    return (LayoutChangeZoomBinding)bind(component, view, R.layout.layout_change_zoom);
  }
}
