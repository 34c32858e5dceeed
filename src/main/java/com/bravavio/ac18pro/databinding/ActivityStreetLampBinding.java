/*
 * Holds typed references to the views of the street lamp screen: a confirm button, three tab
 * labels, three included panel bindings, an included toolbar binding and a loading spinner.
 * Callers get an instance from inflate, which builds the tree from R.layout.activity_street_lamp,
 * or from bind, which wraps a tree that already exists. Both paths end in ViewDataBinding helpers,
 * which return the concrete binding for that layout. Every field is final and set once by the
 * constructor, so a reference never changes for the life of the binding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import deadline.statebutton.StateButton;

public abstract class ActivityStreetLampBinding extends ViewDataBinding {
  @NonNull
  public final StateButton btnOk;

  @NonNull
  public final LayoutAutoBinding inLayoutAuto;

  @NonNull
  public final LayoutManualBinding inLayoutManual;

  @NonNull
  public final LayoutTimerBinding inLayoutTimer;

  @NonNull
  public final TextView tabAuto;

  @NonNull
  public final TextView tabManual;

  @NonNull
  public final TextView tabTimer;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Only a subclass calls this. _localFieldCount goes straight to ViewDataBinding and is the
   * number of observable local fields the subclass tracks, four in the street lamp implementation,
   * one per included binding.
   */
  protected ActivityStreetLampBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateButton btnOk,
      LayoutAutoBinding inLayoutAuto,
      LayoutManualBinding inLayoutManual,
      LayoutTimerBinding inLayoutTimer,
      TextView tabAuto,
      TextView tabManual,
      TextView tabTimer,
      ToolbarNormalBinding toolbar,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.inLayoutAuto = inLayoutAuto;
    this.inLayoutManual = inLayoutManual;
    this.inLayoutTimer = inLayoutTimer;
    this.tabAuto = tabAuto;
    this.tabManual = tabManual;
    this.tabTimer = tabTimer;
    this.toolbar = toolbar;
    this.waitSpinView = waitSpinView;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static ActivityStreetLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreetLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreetLampBinding>inflateInternal(inflater, R.layout.activity_street_lamp, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent, so its root gets no layout parameters from a container and the
   * caller must attach it.
   */
  @NonNull
  public static ActivityStreetLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStreetLampBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreetLampBinding>inflateInternal(inflater, R.layout.activity_street_lamp, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component, so this behaves like the deprecated overload called
   * with that component.
   */
  public static ActivityStreetLampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreetLampBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStreetLampBinding)bind(component, view, R.layout.activity_street_lamp);
  }
}
