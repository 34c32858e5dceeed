/*
 * Typed view holder for the second step-over settings screen, with static factories that build it
 * from activity_step_over_set2. The fields cover a scroll container, a set of LinearLayout rows,
 * five SwitchButton toggles, several TextViews, a BubbleSeekBar, an OK button, a loading spinner
 * and an included toolbar binding. Every field is final and filled once by the subclass through
 * the long protected constructor. That constructor lists its parameters alphabetically rather than
 * in screen order. The factories mirror the other binding classes: short overloads forward with
 * the default component, and long ones pass the layout id to inflateInternal or bind.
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

public abstract class ActivityStepOverSet2Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  /**
   * Binding of the nested toolbar_normal layout, not a view; its children are reached through it,
   * and it is rebound together with this binding.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  /**
   * The LinearLayout fields are containers looked up by id; this class attaches no behavior to
   * them.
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
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llHumanAutoZoom;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llWarningPushSet;

  /**
   * Seek bar from a widget library; its values and listeners are set by callers, not by this
   * binding.
   */
  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  /**
   * The five SwitchButton fields are toggles that callers read and wire; no state is bound to them
   * here.
   */
  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableAutoZoom;

  @NonNull
  public final SwitchButton sbEnableHumanAutoZoom;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  @NonNull
  public final SwitchButton sbEnableRegionInvade;

  /**
   * Scroll view whose slot precedes the slots of the LinearLayout rows in the subclass.
   */
  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Bar that wraps the included toolbar, which is why the subclass clears its binding tag as well.
   */
  @NonNull
  public final RelativeLayout topBar;

  /**
   * The TextView fields are left for callers to fill; this class does not write their text.
   */
  @NonNull
  public final TextView tvAudioIntervalChoice;

  @NonNull
  public final TextView tvAudioTimeChoice;

  @NonNull
  public final TextView tvAudioTimesChoice;

  @NonNull
  public final TextView tvDefenceTimeChoice;

  @NonNull
  public final TextView tvPushTimeChoice;

  @NonNull
  public final TextView tvRedBlueTimeChoice;

  @NonNull
  public final TextView tvSensitivity;

  /**
   * Loading indicator held in the last slot.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Only stores references; the local field count comes from the subclass, which passes 1 for the
   * toolbar.
   */
  protected ActivityStepOverSet2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOk, ToolbarNormalBinding idToolbarNormal, LinearLayout llAudioFileSet,
      LinearLayout llAudioInterval, LinearLayout llAudioTimeSet, LinearLayout llAudioTimes,
      LinearLayout llAudioWarningSet, LinearLayout llAutoZoom, LinearLayout llBasicSet,
      LinearLayout llDefenceTime, LinearLayout llDrawRectSet, LinearLayout llHumanAutoZoom,
      LinearLayout llRedBlueLightSet, LinearLayout llRedBlueTimeSet, LinearLayout llWarningPushSet,
      BubbleSeekBar mdSenseSeekBar, SwitchButton sbEnableAudioSet, SwitchButton sbEnableAutoZoom,
      SwitchButton sbEnableHumanAutoZoom, SwitchButton sbEnableRedBlueLight,
      SwitchButton sbEnableRegionInvade, ScrollView scrollContainer, RelativeLayout topBar,
      TextView tvAudioIntervalChoice, TextView tvAudioTimeChoice, TextView tvAudioTimesChoice,
      TextView tvDefenceTimeChoice, TextView tvPushTimeChoice, TextView tvRedBlueTimeChoice,
      TextView tvSensitivity, LoadingSpinView waitSpinView) {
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
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llHumanAutoZoom = llHumanAutoZoom;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableAutoZoom = sbEnableAutoZoom;
    this.sbEnableHumanAutoZoom = sbEnableHumanAutoZoom;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.scrollContainer = scrollContainer;
    this.topBar = topBar;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.tvSensitivity = tvSensitivity;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent may be null; with attachToRoot true the inflated tree is added to it.
    return ViewDataBinding.<ActivityStepOverSet2Binding>inflateInternal(inflater, R.layout.activity_step_over_set2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityStepOverSet2Binding>inflateInternal(inflater, R.layout.activity_step_over_set2, null, false, component);
  }

  public static ActivityStepOverSet2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStepOverSet2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_step_over_set2 for the cast to succeed.
    return (ActivityStepOverSet2Binding)bind(component, view, R.layout.activity_step_over_set2);
  }
}
