/*
 * Abstract data binding type for the activity_nvr_info layout. It exposes a TextView, the included
 * toolbar binding, a LinearLayout and a LoadingSpinView as final fields, all set once by the
 * constructor. Every public inflate or bind overload without a component argument supplies
 * DataBindingUtil's default component and calls the deprecated Object-typed form, which does the
 * inflation or binding against R.layout.activity_nvr_info.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

public abstract class ActivityNvrInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDeleteDevice;

  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Subclasses supply the located views; _localFieldCount goes to the superclass for
   * observed-field tracking.
   */
  protected ActivityNvrInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDeleteDevice, ToolbarNormalBinding idToolbarNormal, LinearLayout rootContainer,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteDevice = btnDeleteDevice;
    this.idToolbarNormal = idToolbarNormal;
    this.rootContainer = rootContainer;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNvrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component; parent may be null, and attachToParent decides whether the root
    // joins it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNvrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_nvr_info and returns its binding typed as this
    // class.
    return ViewDataBinding.<ActivityNvrInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_info, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityNvrInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNvrInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking form with null and false, so the caller places the root.
    return ViewDataBinding.<ActivityNvrInfoBinding>inflateInternal(inflater, R.layout.activity_nvr_info, null, false, component);
  }

  public static ActivityNvrInfoBinding bind(@NonNull View view) {
    // Creates the binding for a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNvrInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id on the view and casts it to this type.
    return (ActivityNvrInfoBinding)bind(component, view, R.layout.activity_nvr_info);
  }
}
