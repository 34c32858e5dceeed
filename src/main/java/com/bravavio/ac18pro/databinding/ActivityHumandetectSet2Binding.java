/*
 * Exposes the views of activity_humandetect_set2 as final, non-null fields: a confirm button, an
 * included toolbar binding, many LinearLayout rows, two BubbleSeekBars, several SwitchButtons, a
 * ScrollView, text labels and a LoadingSpinView. Static factories inflate the layout, or bind an
 * already inflated root, through ViewDataBinding helpers keyed by
 * R.layout.activity_humandetect_set2, and those helpers return the concrete subclass. That
 * subclass locates every view and passes it to the protected constructor, which stores each
 * argument in the field of the same name. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.google.android.material.button.MaterialButton;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

/**
 * Abstract: the static factories are the only way to obtain an instance, and they return the
 * subclass that performs the view lookup.
 */
public abstract class ActivityHumandetectSet2Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  /**
   * A nested binding, not a view. Its views are reached through its own fields, and it has its own
   * invalidation and pending-binding state.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  /**
   * llAudioFileSet through llWarningPushSet are all LinearLayout. Because they share a type, only
   * the argument order keeps each field tied to the right view.
   */
  @NonNull
  public final LinearLayout llAudioFileSet;

  @NonNull
  public final LinearLayout llAudioInterval;

  @NonNull
  public final LinearLayout llAudioTimeSet;

  @NonNull
  public final LinearLayout llAudioTimes;

  @NonNull
  public final LinearLayout llAudioWarningSet;

  @NonNull
  public final LinearLayout llAutoZoom;

  @NonNull
  public final LinearLayout llBasicSet;

  @NonNull
  public final LinearLayout llCarModeSet;

  @NonNull
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llElectricVehicleCheck;

  @NonNull
  public final LinearLayout llHumanAutoZoom;

  @NonNull
  public final LinearLayout llLightTwinkle;

  @NonNull
  public final LinearLayout llOpenCarMode;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llWarningPushSet;

  /**
   * Two BubbleSeekBar fields, this one and sbCarModeSensitivity. Since they share a type, a
   * crossed argument would compile and silently attach listeners to the wrong bar.
   */
  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final BubbleSeekBar sbCarModeSensitivity;

  /**
   * The eight SwitchButton fields use the com.suke.widget type, so code that reads them must use
   * that class's API.
   */
  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableAutoZoom;

  @NonNull
  public final SwitchButton sbEnableCarMode;

  @NonNull
  public final SwitchButton sbEnableElectricVehicleCheck;

  @NonNull
  public final SwitchButton sbEnableHumanAutoZoom;

  @NonNull
  public final SwitchButton sbEnableLightTwinkle;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  @NonNull
  public final SwitchButton sbEnableRegionInvade;

  /**
   * The one ScrollView in the binding. Rows that must scroll together belong inside it, while
   * topBar and the fields outside it stay fixed.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * The TextView fields run from tvAudioIntervalChoice to tvSensitivitySeekBarValue in name order.
   * Text written into them is kept only until the layout is inflated again, for example when a new
   * binding is created.
   */
  @NonNull
  public final TextView tvAudioIntervalChoice;

  @NonNull
  public final TextView tvAudioTimeChoice;

  @NonNull
  public final TextView tvAudioTimesChoice;

  @NonNull
  public final TextView tvCarModeSensitivity;

  @NonNull
  public final TextView tvCarModeSensitivitySeekBarValue;

  @NonNull
  public final TextView tvCarModeTitle;

  @NonNull
  public final TextView tvDefenceTimeChoice;

  @NonNull
  public final TextView tvLightWarningTitle;

  @NonNull
  public final TextView tvPushTimeChoice;

  @NonNull
  public final TextView tvRedBlueTimeChoice;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvSensitivitySeekBarValue;

  /**
   * A custom view from this app's loading package. Like every other field it is never null once
   * inflation succeeds.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Takes 44 views after the three base arguments, in field order. The subclass must pass them in
   * exactly this order, because same-typed neighbours such as the LinearLayouts and SwitchButtons
   * cannot be told apart by the compiler.
   */
  protected ActivityHumandetectSet2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOk,
      ToolbarNormalBinding idToolbarNormal,
      LinearLayout llAudioFileSet,
      LinearLayout llAudioInterval,
      LinearLayout llAudioTimeSet,
      LinearLayout llAudioTimes,
      LinearLayout llAudioWarningSet,
      LinearLayout llAutoZoom,
      LinearLayout llBasicSet,
      LinearLayout llCarModeSet,
      LinearLayout llDefenceTime,
      LinearLayout llDrawRectSet,
      LinearLayout llElectricVehicleCheck,
      LinearLayout llHumanAutoZoom,
      LinearLayout llLightTwinkle,
      LinearLayout llOpenCarMode,
      LinearLayout llRedBlueLightSet,
      LinearLayout llRedBlueTimeSet,
      LinearLayout llWarningPushSet,
      BubbleSeekBar mdSenseSeekBar,
      BubbleSeekBar sbCarModeSensitivity,
      SwitchButton sbEnableAudioSet,
      SwitchButton sbEnableAutoZoom,
      SwitchButton sbEnableCarMode,
      SwitchButton sbEnableElectricVehicleCheck,
      SwitchButton sbEnableHumanAutoZoom,
      SwitchButton sbEnableLightTwinkle,
      SwitchButton sbEnableRedBlueLight,
      SwitchButton sbEnableRegionInvade,
      ScrollView scrollContainer,
      RelativeLayout topBar,
      TextView tvAudioIntervalChoice,
      TextView tvAudioTimeChoice,
      TextView tvAudioTimesChoice,
      TextView tvCarModeSensitivity,
      TextView tvCarModeSensitivitySeekBarValue,
      TextView tvCarModeTitle,
      TextView tvDefenceTimeChoice,
      TextView tvLightWarningTitle,
      TextView tvPushTimeChoice,
      TextView tvRedBlueTimeChoice,
      TextView tvSensitivity,
      TextView tvSensitivitySeekBarValue,
      LoadingSpinView waitSpinView) {
    // _localFieldCount tells the base class how many observed objects the subclass will register,
    // which sizes its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimeSet = llAudioTimeSet;
    this.llAudioTimes = llAudioTimes;
    this.llAudioWarningSet = llAudioWarningSet;
    this.llAutoZoom = llAutoZoom;
    this.llBasicSet = llBasicSet;
    this.llCarModeSet = llCarModeSet;
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llElectricVehicleCheck = llElectricVehicleCheck;
    this.llHumanAutoZoom = llHumanAutoZoom;
    this.llLightTwinkle = llLightTwinkle;
    this.llOpenCarMode = llOpenCarMode;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.sbCarModeSensitivity = sbCarModeSensitivity;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableAutoZoom = sbEnableAutoZoom;
    this.sbEnableCarMode = sbEnableCarMode;
    this.sbEnableElectricVehicleCheck = sbEnableElectricVehicleCheck;
    this.sbEnableHumanAutoZoom = sbEnableHumanAutoZoom;
    this.sbEnableLightTwinkle = sbEnableLightTwinkle;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.scrollContainer = scrollContainer;
    this.topBar = topBar;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvCarModeSensitivity = tvCarModeSensitivity;
    this.tvCarModeSensitivitySeekBarValue = tvCarModeSensitivitySeekBarValue;
    this.tvCarModeTitle = tvCarModeTitle;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvLightWarningTitle = tvLightWarningTitle;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.tvSensitivity = tvSensitivity;
    this.tvSensitivitySeekBarValue = tvSensitivitySeekBarValue;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root. False uses root only for layout parameters, so the
    // caller adds getRoot() later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_humandetect_set2 and returns the binding created
    // for it. The generic argument fixes the return type without a cast at the call site.
    return ViewDataBinding.<ActivityHumandetectSet2Binding>inflateInternal(inflater, R.layout.activity_humandetect_set2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component and delegates to the overload below, which uses a null parent
    // and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means any layout attributes on the root that depend on a parent are not
    // applied until the view is added somewhere.
    return ViewDataBinding.<ActivityHumandetectSet2Binding>inflateInternal(inflater, R.layout.activity_humandetect_set2, null, false, component);
  }

  public static ActivityHumandetectSet2Binding bind(@NonNull View view) {
    // Uses the default component, so it behaves like the deprecated overload with
    // DataBindingUtil.getDefaultComponent() passed in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHumandetectSet2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_humandetect_set2 inflation. The cast relies on the
    // binding resolved for that layout id being this type.
    return (ActivityHumandetectSet2Binding)bind(component, view, R.layout.activity_humandetect_set2);
  }
}
