/*
 * Declares the typed view handles for the intelligent-alarm screen (three LinearLayout rows and a
 * nested toolbar binding) and the static factories that create them. Every inflate overload ends
 * in inflateInternal with layout activity_intelligent_alarm, and bind attaches to a view tree that
 * has already been inflated. A subclass supplies the actual view lookup through the protected
 * constructor.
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

public abstract class ActivityIntelligentAlarmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBondLineSet;

  @NonNull
  public final LinearLayout llDeviceHuman;

  @NonNull
  public final LinearLayout llMsgPush;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The view
   * arguments are stored as given, with no null check.
   */
  protected ActivityIntelligentAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBondLineSet,
      LinearLayout llDeviceHuman,
      LinearLayout llMsgPush,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBondLineSet = llBondLineSet;
    this.llDeviceHuman = llDeviceHuman;
    this.llMsgPush = llMsgPush;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityIntelligentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntelligentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIntelligentAlarmBinding>inflateInternal(inflater, R.layout.activity_intelligent_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntelligentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntelligentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view, which the caller must add
    // to a hierarchy.
    return ViewDataBinding.<ActivityIntelligentAlarmBinding>inflateInternal(inflater, R.layout.activity_intelligent_alarm, null, false, component);
  }

  public static ActivityIntelligentAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntelligentAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_intelligent_alarm; the layout id
    // is passed so the matching binding class is chosen.
    return (ActivityIntelligentAlarmBinding)bind(component, view, R.layout.activity_intelligent_alarm);
  }
}
