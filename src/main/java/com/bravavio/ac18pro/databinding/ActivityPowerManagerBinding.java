/*
 * Gives typed access to the activity_power_manager layout: two LinearLayout sections, one
 * SwitchButton and the binding of the included toolbar. Instances come from the inflate overloads,
 * which create the tree, or from bind, which wraps an existing root. Every path ends in
 * ViewDataBinding with the activity_power_manager id. A concrete subclass locates the views and
 * passes them to the protected constructor, which stores each one once.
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
import com.suke.widget.SwitchButton;

/**
 * This class holds references only; showing, hiding or listening on these views is left to the
 * code that uses the binding.
 */
public abstract class ActivityPowerManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBasicSet;

  @NonNull
  public final LinearLayout llPowerCheck;

  @NonNull
  public final SwitchButton sbEnableSuperPower;

  /**
   * This is the included toolbar_normal binding, not a view, so toolbar widgets are reached one
   * level down.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Fields are set once here and are final, so the same view objects stay in place for the
   * binding's whole life.
   */
  protected ActivityPowerManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBasicSet, LinearLayout llPowerCheck, SwitchButton sbEnableSuperPower,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBasicSet = llBasicSet;
    this.llPowerCheck = llPowerCheck;
    this.sbEnableSuperPower = sbEnableSuperPower;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPowerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the tree is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPowerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPowerManagerBinding>inflateInternal(inflater, R.layout.activity_power_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPowerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPowerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing
    // getRoot() in a window or container.
    return ViewDataBinding.<ActivityPowerManagerBinding>inflateInternal(inflater, R.layout.activity_power_manager, null, false, component);
  }

  public static ActivityPowerManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPowerManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, which assumes the view is the root of
    // activity_power_manager.
    return (ActivityPowerManagerBinding)bind(component, view, R.layout.activity_power_manager);
  }
}
