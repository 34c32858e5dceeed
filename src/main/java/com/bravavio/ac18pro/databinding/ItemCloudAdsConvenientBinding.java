/*
 * Holds two container views of a cloud advert item layout in final fields set once by a subclass
 * constructor, and offers static factories to inflate item_cloud_ads_convenient or bind an
 * existing view of it. Each overload without a component passes the default DataBindingComponent
 * to a deprecated overload, which does the inflate or bind.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemCloudAdsConvenientBinding extends ViewDataBinding {
  /**
   * Despite its ll prefix this field is a FrameLayout, while llRemaining is a LinearLayout.
   */
  @NonNull
  public final FrameLayout llContainerRemind;

  @NonNull
  public final LinearLayout llRemaining;

  protected ItemCloudAdsConvenientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llContainerRemind, LinearLayout llRemaining) {
    // Both views are assigned after the parent constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainerRemind = llContainerRemind;
    this.llRemaining = llRemaining;
  }

  @NonNull
  public static ItemCloudAdsConvenientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCloudAdsConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the new view has no layout params from a container.
    return ViewDataBinding.<ItemCloudAdsConvenientBinding>inflateInternal(inflater, R.layout.item_cloud_ads_convenient, null, false, component);
  }

  @NonNull
  public static ItemCloudAdsConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCloudAdsConvenientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root, while the binding still wraps the
    // item's own root.
    return ViewDataBinding.<ItemCloudAdsConvenientBinding>inflateInternal(inflater, R.layout.item_cloud_ads_convenient, root, attachToRoot, component);
  }

  public static ItemCloudAdsConvenientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCloudAdsConvenientBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_cloud_ads_convenient; the result is cast to this type.
    return (ItemCloudAdsConvenientBinding)bind(component, view, R.layout.item_cloud_ads_convenient);
  }
}
