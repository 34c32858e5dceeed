/*
 * Holds the two LinearLayouts and three TextViews of layout_cloud_ad, plus static factories for
 * obtaining a binding. Inflation goes through ViewDataBinding.inflateInternal with
 * R.layout.layout_cloud_ad. bind attaches to a view that was already inflated from that layout.
 * The short overloads fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones that take an explicit component. The view fields are final and set once by the subclass
 * constructor.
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

public abstract class LayoutCloudAdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ilCloudChargeLayout;

  @NonNull
  public final LinearLayout llSomeTips;

  @NonNull
  public final TextView tvCloudCharge;

  @NonNull
  public final TextView tvCloudDueTime;

  @NonNull
  public final TextView tvCloudExpValue;

  /**
   * Assigns the views in the order received, so a subclass must pass them in this parameter order.
   */
  protected LayoutCloudAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ilCloudChargeLayout, LinearLayout llSomeTips, TextView tvCloudCharge,
      TextView tvCloudDueTime, TextView tvCloudExpValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ilCloudChargeLayout = ilCloudChargeLayout;
    this.llSomeTips = llSomeTips;
    this.tvCloudCharge = tvCloudCharge;
    this.tvCloudDueTime = tvCloudDueTime;
    this.tvCloudExpValue = tvCloudExpValue;
  }

  @NonNull
  public static LayoutCloudAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. When attachToRoot is false, root only provides layout
    // parameters for the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCloudAdBinding>inflateInternal(inflater, R.layout.layout_cloud_ad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCloudAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<LayoutCloudAdBinding>inflateInternal(inflater, R.layout.layout_cloud_ad, null, false, component);
  }

  @NonNull
  public static LayoutCloudAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCloudAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for view under R.layout.layout_cloud_ad through the base class bind and
    // casts it to LayoutCloudAdBinding.
    return (LayoutCloudAdBinding)bind(component, view, R.layout.layout_cloud_ad);
  }
}
