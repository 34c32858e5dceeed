/*
 * Declares the two view references of the flow ads item layout and the static methods that create
 * or attach a binding for R.layout.item_flow_ads. Inflation goes through inflateInternal. The bind
 * overloads wrap an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemFlowAdsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout llContainerRemind;

  @NonNull
  public final LinearLayout llRemaining;

  /**
   * Stores the two views once. Both are layout containers, and the order of the arguments decides
   * which field gets which view.
   */
  protected ItemFlowAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout llContainerRemind, LinearLayout llRemaining) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainerRemind = llContainerRemind;
    this.llRemaining = llRemaining;
  }

  @NonNull
  public static ItemFlowAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFlowAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFlowAdsBinding>inflateInternal(inflater, R.layout.item_flow_ads, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFlowAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFlowAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached tree.
    return ViewDataBinding.<ItemFlowAdsBinding>inflateInternal(inflater, R.layout.item_flow_ads, null, false, component);
  }

  public static ItemFlowAdsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_flow_ads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFlowAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_flow_ads.
    return (ItemFlowAdsBinding)bind(component, view, R.layout.item_flow_ads);
  }
}
