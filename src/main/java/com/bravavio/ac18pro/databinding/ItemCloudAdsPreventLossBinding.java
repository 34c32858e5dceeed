/*
 * Inflates or attaches the item_cloud_ads_prevent_loss layout and returns it as this binding type.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given. bind does the same for an
 * existing view. No view fields are declared, so only the root is exposed.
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

public abstract class ItemCloudAdsPreventLossBinding extends ViewDataBinding {
  protected ItemCloudAdsPreventLossBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Hands the observable field count to ViewDataBinding; the Impl in this package passes zero.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCloudAdsPreventLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the view to root. False only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCloudAdsPreventLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCloudAdsPreventLossBinding>inflateInternal(inflater, R.layout.item_cloud_ads_prevent_loss, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCloudAdsPreventLossBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCloudAdsPreventLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the result is detached until the caller adds it.
    return ViewDataBinding.<ItemCloudAdsPreventLossBinding>inflateInternal(inflater, R.layout.item_cloud_ads_prevent_loss, null, false, component);
  }

  public static ItemCloudAdsPreventLossBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCloudAdsPreventLossBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of the prevent loss layout.
    return (ItemCloudAdsPreventLossBinding)bind(component, view, R.layout.item_cloud_ads_prevent_loss);
  }
}
