/*
 * Gives typed, non-null access to the views of the activity_g4_config_setting layout, so callers
 * never look views up by id. A caller gets it either from an inflate overload or by calling bind
 * on a view tree that already exists. Both routes pass the layout id to ViewDataBinding, which
 * builds the concrete subclass. That subclass finds each view once and hands it to the protected
 * constructor. The included toolbar is exposed as its own ToolbarNormalBinding, not as a plain
 * view.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

/**
 * Abstract so that the concrete subclass can add dirty-flag tracking; every field is final and is
 * set once, in the constructor.
 */
public abstract class ActivityG4ConfigSettingBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnSave;

  @NonNull
  public final TextView idDialStatus;

  @NonNull
  public final TextView idIccid;

  @NonNull
  public final TextView idImei;

  @NonNull
  public final TextView idImsi;

  @NonNull
  public final TextView idOperator;

  @NonNull
  public final TextView idServStatus;

  @NonNull
  public final TextView idSignalLevel;

  @NonNull
  public final TextView idSimStatus;

  /**
   * Holds the binding of the included toolbar layout, not a View; the subclass registers it as a
   * contained binding so the two are rebound together.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final ImageView ivTelecom1;

  @NonNull
  public final ImageView ivTelecom2;

  @NonNull
  public final RelativeLayout rlTelecom1;

  @NonNull
  public final RelativeLayout rlTelecom2;

  @NonNull
  public final SwitchButton switchButtonAuto;

  @NonNull
  public final TextView tvTelecomIccid1;

  @NonNull
  public final TextView tvTelecomIccid2;

  @NonNull
  public final TextView tvTelecomStatus1;

  @NonNull
  public final TextView tvTelecomStatus2;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Stores the views exactly as passed. _localFieldCount tells ViewDataBinding how many observed
   * slots to reserve; the subclass passes 1, for the toolbar binding.
   */
  protected ActivityG4ConfigSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateButton btnSave,
      TextView idDialStatus,
      TextView idIccid,
      TextView idImei,
      TextView idImsi,
      TextView idOperator,
      TextView idServStatus,
      TextView idSignalLevel,
      TextView idSimStatus,
      ToolbarNormalBinding idToolbarNormal,
      ImageView ivTelecom1,
      ImageView ivTelecom2,
      RelativeLayout rlTelecom1,
      RelativeLayout rlTelecom2,
      SwitchButton switchButtonAuto,
      TextView tvTelecomIccid1,
      TextView tvTelecomIccid2,
      TextView tvTelecomStatus1,
      TextView tvTelecomStatus2,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.idDialStatus = idDialStatus;
    this.idIccid = idIccid;
    this.idImei = idImei;
    this.idImsi = idImsi;
    this.idOperator = idOperator;
    this.idServStatus = idServStatus;
    this.idSignalLevel = idSignalLevel;
    this.idSimStatus = idSimStatus;
    this.idToolbarNormal = idToolbarNormal;
    this.ivTelecom1 = ivTelecom1;
    this.ivTelecom2 = ivTelecom2;
    this.rlTelecom1 = rlTelecom1;
    this.rlTelecom2 = rlTelecom2;
    this.switchButtonAuto = switchButtonAuto;
    this.tvTelecomIccid1 = tvTelecomIccid1;
    this.tvTelecomIccid2 = tvTelecomIccid2;
    this.tvTelecomStatus1 = tvTelecomStatus1;
    this.tvTelecomStatus2 = tvTelecomStatus2;
    this.waitSpinView = waitSpinView;
  }

  /**
   * Fills in the default binding component. With a null root there is no parent, so attachToRoot
   * has no effect and no parent layout params are applied.
   */
  @NonNull
  public static ActivityG4ConfigSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityG4ConfigSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with the layout id that lets ViewDataBinding inflate the
    // tree and build the matching binding; component is only forwarded.
    return ViewDataBinding.<ActivityG4ConfigSettingBinding>inflateInternal(inflater, R.layout.activity_g4_config_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument overload below.
   */
  @NonNull
  public static ActivityG4ConfigSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityG4ConfigSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityG4ConfigSettingBinding>inflateInternal(inflater, R.layout.activity_g4_config_setting, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default binding component.
   */
  public static ActivityG4ConfigSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityG4ConfigSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects this binding type, so the view given is expected to come
    // from activity_g4_config_setting.
    return (ActivityG4ConfigSettingBinding)bind(component, view, R.layout.activity_g4_config_setting);
  }
}
