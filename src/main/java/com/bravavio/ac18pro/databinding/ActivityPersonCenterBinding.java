/*
 * Gives typed access to the person-center screen's three row layouts and its included toolbar
 * binding. It also offers static factories that either inflate the activity_person_center layout
 * or attach to a view that is already inflated. Every factory passes the layout id to
 * ViewDataBinding's inflateInternal or bind, which returns the concrete subclass that filled these
 * final fields through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityPersonCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llModifyPsw;

  @NonNull
  public final LinearLayout llUserSettingCenter;

  /**
   * This field is a binding, not a view, so the toolbar's own root and children are reached
   * through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * The fields are final and set only here, so the view references never change after
   * construction; _localFieldCount tells the base class how many observable slots to track.
   */
  protected ActivityPersonCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDeleteAccount, LinearLayout llModifyPsw, LinearLayout llUserSettingCenter,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDeleteAccount = llDeleteAccount;
    this.llModifyPsw = llModifyPsw;
    this.llUserSettingCenter = llUserSettingCenter;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, then delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root; if it is false, root only
    // supplies layout parameters and the caller must add getRoot() itself.
    return ViewDataBinding.<ActivityPersonCenterBinding>inflateInternal(inflater, R.layout.activity_person_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, and its layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<ActivityPersonCenterBinding>inflateInternal(inflater, R.layout.activity_person_center, null, false, component);
  }

  public static ActivityPersonCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a tree inflated from activity_person_center.
    return (ActivityPersonCenterBinding)bind(component, view, R.layout.activity_person_center);
  }
}
