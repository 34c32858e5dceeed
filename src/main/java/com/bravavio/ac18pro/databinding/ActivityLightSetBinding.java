/*
 * Declares the typed view handles for the light-settings screen and the static factories that
 * inflate or bind activity_light_set. The fields are a save button, three bubble seek bars with
 * their value text views, two radio groups with seven mode radio buttons, text views for the open
 * and close light times, two divider views, a loading spinner and the nested toolbar binding
 * idToolbarNormal. A subclass fills all of them through the protected constructor in one fixed
 * parameter order, and callers reach the subclass only through inflate or bind.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.xw.repo.BubbleSeekBar;
import deadline.statebutton.StateButton;

public abstract class ActivityLightSetBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnSave;

  @NonNull
  public final TextView closeLightEdit;

  @NonNull
  public final BubbleSeekBar closeLightSenseSeekBar;

  @NonNull
  public final BubbleSeekBar envBrightSeekBar;

  /**
   * This is a nested binding, not a view. Its own views are reached through it, and it has its own
   * pending-binding state.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final RadioButton ivAlwaysClose;

  @NonNull
  public final RadioButton ivAlwaysOpen;

  @NonNull
  public final RadioButton ivAuto;

  @NonNull
  public final RadioButton ivInfraredMode;

  @NonNull
  public final RadioButton ivIntelligentDoubleLight;

  @NonNull
  public final RadioButton ivTiming;

  @NonNull
  public final RadioButton ivWhiteLightMode;

  @NonNull
  public final TextView openLightEdit;

  /**
   * The seven radio buttons have no grouping in this class; which group each belongs to is set
   * only by the layout.
   */
  @NonNull
  public final RadioGroup rgChoiceLightMode;

  @NonNull
  public final RadioGroup rgLightOpenTimeMode;

  @NonNull
  public final BubbleSeekBar subBrightSenseSeekBar;

  @NonNull
  public final TextView tvCloseLightSenseSeekBarValue;

  @NonNull
  public final TextView tvEnvBrightSeekBarValue;

  @NonNull
  public final TextView tvSubBrightSeekBarValue;

  /**
   * A plain View with no narrower type, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * A project view type, so the layout must declare this exact class at that id for the subclass
   * cast to succeed.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The parameter order here fixes the argument order every subclass must follow. idToolbarNormal
   * comes fifth, so a subclass that maps views by slot number has to reorder its casts to match.
   */
  protected ActivityLightSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateButton btnSave,
      TextView closeLightEdit,
      BubbleSeekBar closeLightSenseSeekBar,
      BubbleSeekBar envBrightSeekBar,
      ToolbarNormalBinding idToolbarNormal,
      RadioButton ivAlwaysClose,
      RadioButton ivAlwaysOpen,
      RadioButton ivAuto,
      RadioButton ivInfraredMode,
      RadioButton ivIntelligentDoubleLight,
      RadioButton ivTiming,
      RadioButton ivWhiteLightMode,
      TextView openLightEdit,
      RadioGroup rgChoiceLightMode,
      RadioGroup rgLightOpenTimeMode,
      BubbleSeekBar subBrightSenseSeekBar,
      TextView tvCloseLightSenseSeekBarValue,
      TextView tvEnvBrightSeekBarValue,
      TextView tvSubBrightSeekBarValue,
      View viewLine1,
      View viewLine2,
      LoadingSpinView waitSpinView) {
    // The base class has to be set up with the field count before any subclass field handling
    // relies on it, so this call comes before the assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.closeLightEdit = closeLightEdit;
    this.closeLightSenseSeekBar = closeLightSenseSeekBar;
    this.envBrightSeekBar = envBrightSeekBar;
    this.idToolbarNormal = idToolbarNormal;
    this.ivAlwaysClose = ivAlwaysClose;
    this.ivAlwaysOpen = ivAlwaysOpen;
    this.ivAuto = ivAuto;
    this.ivInfraredMode = ivInfraredMode;
    this.ivIntelligentDoubleLight = ivIntelligentDoubleLight;
    this.ivTiming = ivTiming;
    this.ivWhiteLightMode = ivWhiteLightMode;
    this.openLightEdit = openLightEdit;
    this.rgChoiceLightMode = rgChoiceLightMode;
    this.rgLightOpenTimeMode = rgLightOpenTimeMode;
    this.subBrightSenseSeekBar = subBrightSenseSeekBar;
    this.tvCloseLightSenseSeekBarValue = tvCloseLightSenseSeekBarValue;
    this.tvEnvBrightSeekBarValue = tvEnvBrightSeekBarValue;
    this.tvSubBrightSeekBarValue = tvSubBrightSeekBarValue;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so this overload works with no component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, and root must not be null for
    // that to happen.
    return ViewDataBinding.<ActivityLightSetBinding>inflateInternal(inflater, R.layout.activity_light_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload with a parent, but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent means layout parameters from the XML root are not resolved against any
    // parent.
    return ViewDataBinding.<ActivityLightSetBinding>inflateInternal(inflater, R.layout.activity_light_set, null, false, component);
  }

  public static ActivityLightSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this type; it holds only when the view tree really came from activity_light_set.
    return (ActivityLightSetBinding)bind(component, view, R.layout.activity_light_set);
  }
}
