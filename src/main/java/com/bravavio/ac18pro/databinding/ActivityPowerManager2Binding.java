/*
 * Gives typed access to the activity_power_manager2 layout: two LinearLayout sections, one
 * SwitchButton and the binding of the included toolbar. Callers obtain an instance in one of two
 * ways. The inflate overloads create the view tree. The bind overloads wrap a tree that already
 * exists. Both paths go through ViewDataBinding with this layout's resource id, and a concrete
 * subclass fills the final fields through the protected constructor.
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
 * The class is abstract so that a concrete subclass does the view lookup, while callers see only
 * the public fields below.
 */
public abstract class ActivityPowerManager2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBasicSet;

  @NonNull
  public final LinearLayout llPowerCheck;

  @NonNull
  public final SwitchButton sbEnableSuperPower;

  /**
   * This holds the binding of the included toolbar_normal layout rather than a raw view, so the
   * toolbar's own views are reached through its fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the subclass
   * passes 1, for the toolbar.
   */
  protected ActivityPowerManager2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBasicSet, LinearLayout llPowerCheck, SwitchButton sbEnableSuperPower,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBasicSet = llBasicSet;
    this.llPowerCheck = llPowerCheck;
    this.sbEnableSuperPower = sbEnableSuperPower;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPowerManager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPowerManager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPowerManager2Binding>inflateInternal(inflater, R.layout.activity_power_manager2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPowerManager2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and the caller must attach getRoot()
    // itself, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPowerManager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPowerManager2Binding>inflateInternal(inflater, R.layout.activity_power_manager2, null, false, component);
  }

  public static ActivityPowerManager2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPowerManager2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for this layout id is of this type, which means the
    // view must be the root of activity_power_manager2.
    return (ActivityPowerManager2Binding)bind(component, view, R.layout.activity_power_manager2);
  }
}
