/*
 * Holds the ten views of layout_g4_ad: a FrameLayout, three LinearLayouts and six TextViews. It
 * also supplies the static factories that inflate the layout or attach to an existing view.
 * Inflation goes through ViewDataBinding.inflateInternal with R.layout.layout_g4_ad. bind resolves
 * the binding for a view already inflated from it. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. The final fields are set
 * once by the subclass constructor and cannot change afterwards.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutG4AdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flNewG4ChargeLayout;

  @NonNull
  public final LinearLayout llRemaining;

  @NonNull
  public final LinearLayout llSomeTips;

  @NonNull
  public final LinearLayout llValidityPeriod;

  @NonNull
  public final TextView tvDueTo;

  @NonNull
  public final TextView tvFlowRemaining;

  @NonNull
  public final TextView tvFlowWillExpire;

  @NonNull
  public final TextView tvRemainingTraffic;

  @NonNull
  public final TextView tvTimeRemind;

  @NonNull
  public final TextView tvTopUp;

  /**
   * Each argument is stored in the field of the same name. Callers must keep this order, because
   * several parameters share a type and would compile even if swapped.
   */
  protected LayoutG4AdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flNewG4ChargeLayout, LinearLayout llRemaining, LinearLayout llSomeTips,
      LinearLayout llValidityPeriod, TextView tvDueTo, TextView tvFlowRemaining,
      TextView tvFlowWillExpire, TextView tvRemainingTraffic, TextView tvTimeRemind,
      TextView tvTopUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flNewG4ChargeLayout = flNewG4ChargeLayout;
    this.llRemaining = llRemaining;
    this.llSomeTips = llSomeTips;
    this.llValidityPeriod = llValidityPeriod;
    this.tvDueTo = tvDueTo;
    this.tvFlowRemaining = tvFlowRemaining;
    this.tvFlowWillExpire = tvFlowWillExpire;
    this.tvRemainingTraffic = tvRemainingTraffic;
    this.tvTimeRemind = tvTimeRemind;
    this.tvTopUp = tvTopUp;
  }

  @NonNull
  public static LayoutG4AdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false the inflated tree is returned
    // unattached, and root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutG4AdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_g4_ad and builds its binding in one call, passing every argument
    // through.
    return ViewDataBinding.<LayoutG4AdBinding>inflateInternal(inflater, R.layout.layout_g4_ad, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutG4AdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutG4AdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root that the caller must add to a container.
    return ViewDataBinding.<LayoutG4AdBinding>inflateInternal(inflater, R.layout.layout_g4_ad, null, false, component);
  }

  @NonNull
  public static LayoutG4AdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutG4AdBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for view under this layout id from the base class bind and casts it to
    // LayoutG4AdBinding.
    return (LayoutG4AdBinding)bind(component, view, R.layout.layout_g4_ad);
  }
}
