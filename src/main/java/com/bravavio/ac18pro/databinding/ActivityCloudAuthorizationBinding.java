/*
 * Declares typed references to the views of the activity_cloud_authorization layout, with static
 * factories to inflate that layout or bind to an existing tree. Here the toolbar parts are plain
 * views, so no child binding exists and the subclass observes nothing. The inflate overloads go
 * through ViewDataBinding.inflateInternal, and the bind overloads resolve the generated subclass
 * by layout id. Overloads without a component argument use DataBindingUtil's default component.
 * Every field is final and is set once by the constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

import deadline.statebutton.StateButton;

public abstract class ActivityCloudAuthorizationBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomCont;

  @NonNull
  public final StateButton btnOk;

  /**
   * Unlike the other screens, idToolbarNormal here is a RelativeLayout view, not an included
   * binding.
   */
  @NonNull
  public final RelativeLayout idToolbarNormal;

  @NonNull
  public final ListView lvDeviceList;

  /**
   * This toolbar and the three TextViews after it are views inside that RelativeLayout, reached
   * directly rather than through a toolbar binding.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView mainToolbarIvLeft;

  @NonNull
  public final TextView mainToolbarIvRight;

  @NonNull
  public final SwipeRefreshLayout ptrFrameLayout;

  @NonNull
  public final RelativeLayout tipEmptyList;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * _localFieldCount is the number of observed local fields the subclass reserves; the view
   * arguments are stored unchanged.
   */
  protected ActivityCloudAuthorizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomCont, StateButton btnOk,
      RelativeLayout idToolbarNormal, ListView lvDeviceList, Toolbar mainToolbar,
      TextView mainToolbarIvLeft, TextView mainToolbarIvRight,
      SwipeRefreshLayout ptrFrameLayout, RelativeLayout tipEmptyList, TextView toolbarTitle,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCont = bottomCont;
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.lvDeviceList = lvDeviceList;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.ptrFrameLayout = ptrFrameLayout;
    this.tipEmptyList = tipEmptyList;
    this.toolbarTitle = toolbarTitle;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityCloudAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters; the view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudAuthorizationBinding>inflateInternal(inflater, R.layout.activity_cloud_authorization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<ActivityCloudAuthorizationBinding>inflateInternal(inflater, R.layout.activity_cloud_authorization, null, false, component);
  }

  public static ActivityCloudAuthorizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudAuthorizationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the generated binding for activity_cloud_authorization and casts it to this type;
    // view is expected to be the root of that layout.
    return (ActivityCloudAuthorizationBinding)bind(component, view, R.layout.activity_cloud_authorization);
  }
}
