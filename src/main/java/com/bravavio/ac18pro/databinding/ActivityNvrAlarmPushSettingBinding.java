/*
 * Abstract data binding type for activity_nvr_alarm_push_setting. It holds the included toolbar
 * binding plus a StateButton, a SwitchButton, a SettingsItem, three LinearLayouts and a
 * LoadingSpinView, all as final fields that the constructor assigns once. The static inflate and
 * bind overloads without a component argument add DataBindingUtil's default component and delegate
 * to the deprecated Object-typed versions, which do the work against this layout id.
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
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

public abstract class ActivityNvrAlarmPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnOk;

  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final SwitchButton sbAllSwitch;

  @NonNull
  public final SettingsItem selectFreqTime;

  @NonNull
  public final LinearLayout subIpcContainer;

  @NonNull
  public final LinearLayout subIpcContainerSplitter;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Takes the views as a subclass has found them; _localFieldCount is handed to the superclass to
   * size its observed-field tracking.
   */
  protected ActivityNvrAlarmPushSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StateButton btnOk, ToolbarNormalBinding idToolbarNormal,
      LinearLayout rootContainer, SwitchButton sbAllSwitch, SettingsItem selectFreqTime,
      LinearLayout subIpcContainer, LinearLayout subIpcContainerSplitter,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.rootContainer = rootContainer;
    this.sbAllSwitch = sbAllSwitch;
    this.selectFreqTime = selectFreqTime;
    this.subIpcContainer = subIpcContainer;
    this.subIpcContainerSplitter = subIpcContainerSplitter;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNvrAlarmPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Default-component shortcut for inflating into an optional parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNvrAlarmPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the layout through inflateInternal and returns its binding as this type;
    // attachToParent decides whether the root is added to parent.
    return ViewDataBinding.<ActivityNvrAlarmPushSettingBinding>inflateInternal(inflater, R.layout.activity_nvr_alarm_push_setting, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityNvrAlarmPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNvrAlarmPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToParent false, so the returned root is left detached.
    return ViewDataBinding.<ActivityNvrAlarmPushSettingBinding>inflateInternal(inflater, R.layout.activity_nvr_alarm_push_setting, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static ActivityNvrAlarmPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNvrAlarmPushSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this layout id on the view and casts it.
    return (ActivityNvrAlarmPushSettingBinding)bind(component, view, R.layout.activity_nvr_alarm_push_setting);
  }
}
