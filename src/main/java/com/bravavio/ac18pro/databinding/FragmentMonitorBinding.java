/*
 * Holds final references to the views of the fragment_monitor layout and offers static factories
 * that either inflate that layout or attach to a view that is already inflated. The protected
 * constructor takes the view instances and stores each one in a public field. Every inflate and
 * bind overload ends in inflateInternal or bind with R.layout.fragment_monitor, using
 * DataBindingUtil's default component unless one is passed in.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMonitorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNoNetTipsIcon;

  @NonNull
  public final ImageView ivScanAddDevice;

  @NonNull
  public final LinearLayout llNoNetTipsLayout;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final ImageView menuConfig;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Declared as a ShapeableImageView despite the tv prefix, so it takes image content, not text.
   */
  @NonNull
  public final ShapeableImageView tvAddDevice;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view is assigned once and the fields are final, so callers can keep them for the life of
   * the binding. The argument order must match the caller's, and several parameters share the
   * ImageView type, so swapping two of them would still compile.
   */
  protected FragmentMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNoNetTipsIcon, ImageView ivScanAddDevice, LinearLayout llNoNetTipsLayout,
      ConstraintLayout mainToolbar, ImageView menuConfig, SmartRefreshLayout swipeRefreshLayout,
      TabLayout tabLayout, AppCompatTextView toolbarTitle, ShapeableImageView tvAddDevice,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoNetTipsIcon = ivNoNetTipsIcon;
    this.ivScanAddDevice = ivScanAddDevice;
    this.llNoNetTipsLayout = llNoNetTipsLayout;
    this.mainToolbar = mainToolbar;
    this.menuConfig = menuConfig;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvAddDevice = tvAddDevice;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component so callers need not pass one. Prefer this form over the
    // deprecated four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; otherwise parent is only used
    // while creating it.
    return ViewDataBinding.<FragmentMonitorBinding>inflateInternal(inflater, R.layout.fragment_monitor, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is created without a container and stays detached
    // until the caller adds it.
    return ViewDataBinding.<FragmentMonitorBinding>inflateInternal(inflater, R.layout.fragment_monitor, null, false, component);
  }

  @NonNull
  public static FragmentMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_monitor layout, and the result of bind is
    // cast to this type.
    return (FragmentMonitorBinding)bind(component, view, R.layout.fragment_monitor);
  }
}
