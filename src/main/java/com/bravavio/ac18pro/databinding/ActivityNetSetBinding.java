/*
 * Keeps typed references to the views of the activity_net_set layout, among them an OK button, an
 * edit field, two layouts, a text view, the included toolbar binding and a loading view, and
 * offers static factories to inflate that layout or attach to a tree already inflated from it.
 * Overloads without a component use DataBindingUtil's default component and forward to
 * Object-typed variants that pass R.layout.activity_net_set to ViewDataBinding. All fields are
 * final and set once in the constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract: a concrete subclass finds these views and hands them to the constructor, while callers
 * use this type.
 */
public abstract class ActivityNetSetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final EditText etMtuValue;

  /**
   * Holds the included toolbar layout's own binding rather than a view; its views are reached
   * through it.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout mainCustomBitrateLayout;

  @NonNull
  public final TextView mainStreamBitrateRange;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The seven view arguments come in alphabetical order of the field names, which a subclass must
   * follow when passing its mapped views.
   */
  protected ActivityNetSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOk, EditText etMtuValue, ToolbarNormalBinding idToolbarNormal,
      LinearLayout mainCustomBitrateLayout, TextView mainStreamBitrateRange, LinearLayout topBar,
      LoadingSpinView waitSpinView) {
    // _localFieldCount sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etMtuValue = etMtuValue;
    this.idToolbarNormal = idToolbarNormal;
    this.mainCustomBitrateLayout = mainCustomBitrateLayout;
    this.mainStreamBitrateRange = mainStreamBitrateRange;
    this.topBar = topBar;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new view is not added to root, which then only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_net_set, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityNetSetBinding>inflateInternal(inflater, R.layout.activity_net_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, ending in the null, false call below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_net_set, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is not attached anywhere; the caller adds getRoot() to a container or sets
    // it as content.
    return ViewDataBinding.<ActivityNetSetBinding>inflateInternal(inflater, R.layout.activity_net_set, null, false, component);
  }

  public static ActivityNetSetBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_net_set, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNetSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind looks the binding up by layout id; the cast narrows the result to this
    // type.
    return (ActivityNetSetBinding)bind(component, view, R.layout.activity_net_set);
  }
}
