package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.facebook.drawee.view.DraweeView;

/**
 * Typed holder for R.layout.activity_wifi_setting. All views are non-null and fixed at
 * construction.
 */
public abstract class ActivityWifiSettingBinding extends ViewDataBinding {
  @NonNull
  public final DraweeView emptyPic;

  @NonNull
  public final RelativeLayout emptyView;

  /**
   * Nested binding for the included toolbar_normal layout. Use it to reach the toolbar's views.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout idWifiListContainer;

  @NonNull
  public final SwipeRefreshLayout ptrFrameLayout;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The concrete subclass passes 1 for _localFieldCount, for the included toolbar binding.
   */
  protected ActivityWifiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DraweeView emptyPic, RelativeLayout emptyView, ToolbarNormalBinding idToolbarNormal,
      LinearLayout idWifiListContainer, SwipeRefreshLayout ptrFrameLayout,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPic = emptyPic;
    this.emptyView = emptyView;
    this.idToolbarNormal = idToolbarNormal;
    this.idWifiListContainer = idWifiListContainer;
    this.ptrFrameLayout = ptrFrameLayout;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom BindingAdapters work only if registered as
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityWifiSettingBinding>inflateInternal(inflater, R.layout.activity_wifi_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the top element's declared layout params are not applied.
    return ViewDataBinding.<ActivityWifiSettingBinding>inflateInternal(inflater, R.layout.activity_wifi_setting, null, false, component);
  }

  public static ActivityWifiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static ActivityWifiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_wifi_setting layout. Otherwise its tags do
    // not match this layout.
    return (ActivityWifiSettingBinding)bind(component, view, R.layout.activity_wifi_setting);
  }
}
