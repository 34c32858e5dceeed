/*
 * Holds typed, final references to the views of the activity_overstep_set layout and to the nested
 * binding of its included toolbar. The views are several buttons, three CheckBoxes, a
 * BubbleSeekBar, eight SwitchButtons, a ScrollView, a tab layout, a player view, a loading spinner
 * and a LinearLayout for time entries. Instances come only from the static factories. The inflate
 * overloads build the tree from R.layout.activity_overstep_set, and bind attaches to a tree that
 * already exists. Both end in ViewDataBinding, which creates the subclass registered for that
 * layout id. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.stepover.BoundaryLineView;
import com.google.android.material.button.MaterialButton;
import com.sf.ui_library.view.title_tab.CustomTabsLayout;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;
import deadline.statebutton.StateButton;

public abstract class ActivityOverstepSetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addTimeFrag;

  @NonNull
  public final BoundaryLineView boundaryLineView;

  @NonNull
  public final Button btnAddLine;

  @NonNull
  public final MaterialButton btnChangeAudio;

  @NonNull
  public final Button btnChangeDirection;

  @NonNull
  public final Button btnDeleteBoundLine;

  @NonNull
  public final StateButton btnOk;

  @NonNull
  public final CheckBox cbCar;

  @NonNull
  public final CheckBox cbHuman;

  @NonNull
  public final CheckBox cbNoCar;

  /**
   * Only a reference is held; nothing in this binding adds or removes its children.
   */
  @NonNull
  public final LinearLayout idTimeFragsContainer;

  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final SwitchButton sbDrawRectEnable;

  @NonNull
  public final SwitchButton sbDrawTargetEnable;

  @NonNull
  public final SwitchButton sbEnableAudioDay;

  @NonNull
  public final SwitchButton sbEnableAudioNight;

  @NonNull
  public final SwitchButton sbEnableDayStep;

  @NonNull
  public final SwitchButton sbEnableNightStep;

  @NonNull
  public final SwitchButton sbLightTwinkleEnable;

  @NonNull
  public final SwitchButton sbNotifyAlarmServerEnable;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final CustomTabsLayout tabsLayout;

  /**
   * A binding object for the included toolbar layout, not a View; the toolbar's own views are
   * reached through its fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final LivePlayerView videoPlayerFrag;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Only a subclass calls this, passing 25 views already located in the inflated tree. The
   * parameters follow the field order above, so a subclass must pass them in exactly this sequence
   * or a field receives the wrong view. _localFieldCount sets how many observable fields the base
   * class tracks.
   */
  protected ActivityOverstepSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addTimeFrag,
      BoundaryLineView boundaryLineView,
      Button btnAddLine,
      MaterialButton btnChangeAudio,
      Button btnChangeDirection,
      Button btnDeleteBoundLine,
      StateButton btnOk,
      CheckBox cbCar,
      CheckBox cbHuman,
      CheckBox cbNoCar,
      LinearLayout idTimeFragsContainer,
      BubbleSeekBar mdSenseSeekBar,
      SwitchButton sbDrawRectEnable,
      SwitchButton sbDrawTargetEnable,
      SwitchButton sbEnableAudioDay,
      SwitchButton sbEnableAudioNight,
      SwitchButton sbEnableDayStep,
      SwitchButton sbEnableNightStep,
      SwitchButton sbLightTwinkleEnable,
      SwitchButton sbNotifyAlarmServerEnable,
      ScrollView scrollContainer,
      CustomTabsLayout tabsLayout,
      ToolbarNormalBinding toolbar,
      LivePlayerView videoPlayerFrag,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTimeFrag = addTimeFrag;
    this.boundaryLineView = boundaryLineView;
    this.btnAddLine = btnAddLine;
    this.btnChangeAudio = btnChangeAudio;
    this.btnChangeDirection = btnChangeDirection;
    this.btnDeleteBoundLine = btnDeleteBoundLine;
    this.btnOk = btnOk;
    this.cbCar = cbCar;
    this.cbHuman = cbHuman;
    this.cbNoCar = cbNoCar;
    this.idTimeFragsContainer = idTimeFragsContainer;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.sbDrawRectEnable = sbDrawRectEnable;
    this.sbDrawTargetEnable = sbDrawTargetEnable;
    this.sbEnableAudioDay = sbEnableAudioDay;
    this.sbEnableAudioNight = sbEnableAudioNight;
    this.sbEnableDayStep = sbEnableDayStep;
    this.sbEnableNightStep = sbEnableNightStep;
    this.sbLightTwinkleEnable = sbLightTwinkleEnable;
    this.sbNotifyAlarmServerEnable = sbNotifyAlarmServerEnable;
    this.scrollContainer = scrollContainer;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
    this.videoPlayerFrag = videoPlayerFrag;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityOverstepSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; this is the usual entry point when a parent is known.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverstepSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller attaches the result.
    return ViewDataBinding.<ActivityOverstepSetBinding>inflateInternal(inflater, R.layout.activity_overstep_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOverstepSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, typical when the binding's root becomes an activity's content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverstepSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.<ActivityOverstepSetBinding>inflateInternal(inflater, R.layout.activity_overstep_set, null, false, component);
  }

  public static ActivityOverstepSetBinding bind(@NonNull View view) {
    // Used when the view tree was already inflated elsewhere, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOverstepSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on activity_overstep_set mapping to this binding type; a view from another
    // layout does not produce this type.
    return (ActivityOverstepSetBinding)bind(component, view, R.layout.activity_overstep_set);
  }
}
