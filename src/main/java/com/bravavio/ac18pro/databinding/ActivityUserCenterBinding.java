/*
 * Gives typed access to the user center screen: two clickable rows and an included toolbar
 * binding, each set once by the constructor. Instances come from inflate, which builds
 * R.layout.activity_user_center, or from bind, which wraps an existing tree. The deprecated
 * overloads take an explicit binding component, and the rest supply DataBindingUtil's default.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llFeedBack;

  @NonNull
  public final LinearLayout llHelp;

  /**
   * toolbar is a nested binding, not a view; its own views are reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Only subclasses construct this. llFeedBack is a LinearLayoutCompat and llHelp a plain
   * LinearLayout, so the two arguments are not interchangeable.
   */
  protected ActivityUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llFeedBack,
      LinearLayout llHelp,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFeedBack = llFeedBack;
    this.llHelp = llHelp;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, null, false, component);
  }

  public static ActivityUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserCenterBinding)bind(component, view, R.layout.activity_user_center);
  }
}
