/*
 * Holds the views of R.layout.activity_aov_work_mode, a screen title, a group container and four
 * mode rows, plus the included toolbar binding. The inflate overloads without a component use
 * DataBindingUtil's default component and go on to ViewDataBinding.inflateInternal with this fixed
 * layout id. bind does the same for a view that was already inflated. The constructor only copies
 * its arguments into the final fields, so the subclass must pass them in this parameter order.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityAovWorkModeBinding extends ViewDataBinding {
  /**
   * The mode views come in four matching sets, micro, performance, power-saving and
   * super-power-saving, each with an info ImageView, a RelativeLayout row, a RadioButton and a
   * title TextView.
   */
  @NonNull
  public final ImageView ivModeInfoMicro;

  @NonNull
  public final ImageView ivModeInfoPerformance;

  @NonNull
  public final ImageView ivModeInfoPowerSaving;

  @NonNull
  public final ImageView ivModeInfoSuperPowerSaving;

  /**
   * Each RelativeLayout row holds the title, info icon and radio button for one mode.
   */
  @NonNull
  public final RelativeLayout layoutMicroPower;

  @NonNull
  public final RelativeLayout layoutPerformance;

  @NonNull
  public final RelativeLayout layoutPowerSaving;

  @NonNull
  public final RelativeLayout layoutSuperPowerSaving;

  /**
   * Each RadioButton's checked state belongs to one mode row, and the four buttons sit inside
   * rgModeGroup.
   */
  @NonNull
  public final RadioButton rbModeMicro;

  @NonNull
  public final RadioButton rbModePerformance;

  @NonNull
  public final RadioButton rbModePowerSaving;

  @NonNull
  public final RadioButton rbModeSuperPowerSaving;

  /**
   * The field type is LinearLayout, so callers see only LinearLayout methods here.
   */
  @NonNull
  public final LinearLayout rgModeGroup;

  /**
   * The field holds the included layout's binding object, not a view; its views are reached
   * through its own fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvModeTitleMicro;

  @NonNull
  public final TextView tvModeTitlePerformance;

  @NonNull
  public final TextView tvModeTitlePowerSaving;

  @NonNull
  public final TextView tvModeTitleSuperPowerSaving;

  @NonNull
  public final TextView tvScreenTitle;

  /**
   * Nineteen arguments after _localFieldCount, grouped by widget type in alphabetical field order,
   * micro, performance, power-saving and super-power-saving within each type. A caller that passes
   * views in tree order would put them in the wrong fields.
   */
  protected ActivityAovWorkModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivModeInfoMicro, ImageView ivModeInfoPerformance, ImageView ivModeInfoPowerSaving,
      ImageView ivModeInfoSuperPowerSaving, RelativeLayout layoutMicroPower,
      RelativeLayout layoutPerformance, RelativeLayout layoutPowerSaving,
      RelativeLayout layoutSuperPowerSaving, RadioButton rbModeMicro, RadioButton rbModePerformance,
      RadioButton rbModePowerSaving, RadioButton rbModeSuperPowerSaving, LinearLayout rgModeGroup,
      ToolbarNormalBinding toolbar, TextView tvModeTitleMicro, TextView tvModeTitlePerformance,
      TextView tvModeTitlePowerSaving, TextView tvModeTitleSuperPowerSaving,
      TextView tvScreenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivModeInfoMicro = ivModeInfoMicro;
    this.ivModeInfoPerformance = ivModeInfoPerformance;
    this.ivModeInfoPowerSaving = ivModeInfoPowerSaving;
    this.ivModeInfoSuperPowerSaving = ivModeInfoSuperPowerSaving;
    this.layoutMicroPower = layoutMicroPower;
    this.layoutPerformance = layoutPerformance;
    this.layoutPowerSaving = layoutPowerSaving;
    this.layoutSuperPowerSaving = layoutSuperPowerSaving;
    this.rbModeMicro = rbModeMicro;
    this.rbModePerformance = rbModePerformance;
    this.rbModePowerSaving = rbModePowerSaving;
    this.rbModeSuperPowerSaving = rbModeSuperPowerSaving;
    this.rgModeGroup = rgModeGroup;
    this.toolbar = toolbar;
    this.tvModeTitleMicro = tvModeTitleMicro;
    this.tvModeTitlePerformance = tvModeTitlePerformance;
    this.tvModeTitlePowerSaving = tvModeTitlePowerSaving;
    this.tvModeTitleSuperPowerSaving = tvModeTitleSuperPowerSaving;
    this.tvScreenTitle = tvScreenTitle;
  }

  @NonNull
  public static ActivityAovWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAovWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; the binding still holds the
    // inflated layout's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAovWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id here makes the returned binding match this class.
    return ViewDataBinding.<ActivityAovWorkModeBinding>inflateInternal(inflater, R.layout.activity_aov_work_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAovWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityAovWorkModeBinding>inflateInternal(inflater, R.layout.activity_aov_work_mode, null, false, component);
  }

  public static ActivityAovWorkModeBinding bind(@NonNull View view) {
    // Attaches to a tree that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAovWorkModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_aov_work_mode for the lookup to return this type; the cast
    // narrows the base binding.
    return (ActivityAovWorkModeBinding)bind(component, view, R.layout.activity_aov_work_mode);
  }
}
