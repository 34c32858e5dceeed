/*
 * Typed access to the views of the activity_defender_alarm_time_set layout, with static factories
 * that inflate that layout or wrap a view already inflated from it. There are fourteen final
 * fields, thirteen views and one nested toolbar binding, all set once from the constructor's
 * positional arguments. Inflate and bind both end in a ViewDataBinding call keyed by
 * R.layout.activity_defender_alarm_time_set. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.week_hour_draw.WeekHourDrawView;

public abstract class ActivityDefenderAlarmTimeSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnReverse;

  @NonNull
  public final ConstraintLayout clRadioButtons;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llCustomTime;

  @NonNull
  public final LinearLayout llDrawTips;

  /**
   * One of four RadioButton fields; rgTimeSelectType is held separately as a RadioGroup, and the
   * fields alone do not show which buttons it contains.
   */
  @NonNull
  public final RadioButton rbAllDay;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioGroup rgTimeSelectType;

  /**
   * A view class from the app's own view.week_hour_draw package, not a platform widget.
   */
  @NonNull
  public final WeekHourDrawView timeDrawView;

  /**
   * Nested binding for the included toolbar; its views are reached through its own fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Arguments are positional in alphabetical field order, so a subclass must pass each view in
   * exactly this sequence.
   */
  protected ActivityDefenderAlarmTimeSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAll, TextView btnClear, TextView btnReverse,
      ConstraintLayout clRadioButtons, LinearLayout llButtons, LinearLayout llCustomTime,
      LinearLayout llDrawTips, RadioButton rbAllDay, RadioButton rbCustom, RadioButton rbDay,
      RadioButton rbLight, RadioGroup rgTimeSelectType, WeekHourDrawView timeDrawView,
      ToolbarNormalBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAll = btnAll;
    this.btnClear = btnClear;
    this.btnReverse = btnReverse;
    this.clRadioButtons = clRadioButtons;
    this.llButtons = llButtons;
    this.llCustomTime = llCustomTime;
    this.llDrawTips = llDrawTips;
    this.rbAllDay = rbAllDay;
    this.rbCustom = rbCustom;
    this.rbDay = rbDay;
    this.rbLight = rbLight;
    this.rgTimeSelectType = rgTimeSelectType;
    this.timeDrawView = timeDrawView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<ActivityDefenderAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_defender_alarm_time_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to add the returned root view to a hierarchy.
    return ViewDataBinding.<ActivityDefenderAlarmTimeSetBinding>inflateInternal(inflater, R.layout.activity_defender_alarm_time_set, null, false, component);
  }

  public static ActivityDefenderAlarmTimeSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefenderAlarmTimeSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view is the root of a tree inflated from
    // activity_defender_alarm_time_set.
    return (ActivityDefenderAlarmTimeSetBinding)bind(component, view, R.layout.activity_defender_alarm_time_set);
  }
}
