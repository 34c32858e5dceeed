/*
 * Keeps typed references to the views of the activity_mobile_net_info layout, mostly TextView
 * fields plus a refresh container, a tab bar, a save button and a loading view, and offers static
 * factories to inflate that layout or attach to a view tree inflated from it. The overloads
 * without a component take DataBindingUtil's default component and forward to the Object-typed
 * variants, which call ViewDataBinding with the layout id. All fields are final and set once in
 * the constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.sf.ui_library.view.title_tab.CustomTabsLayout;

import deadline.statebutton.StateButton;

/**
 * Abstract: a concrete subclass finds these views in the inflated tree and passes them to the
 * constructor.
 */
public abstract class ActivityMobileNetInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final StateButton btnSave;

  @NonNull
  public final TextView idDialStatus;

  @NonNull
  public final TextView idIccid;

  @NonNull
  public final TextView idImei;

  @NonNull
  public final TextView idImsi;

  @NonNull
  public final TextView idManufacturer;

  @NonNull
  public final TextView idModel;

  @NonNull
  public final TextView idOperator;

  @NonNull
  public final TextView idServStatus;

  @NonNull
  public final TextView idSignalLevel;

  @NonNull
  public final TextView idSimStatus;

  /**
   * The nested binding of the included toolbar layout, not a view; the toolbar's own views and its
   * rebinding go through it.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout llSwitchSim;

  @NonNull
  public final SwipeRefreshLayout ptrFrameLayout;

  @NonNull
  public final CustomTabsLayout tabSimCard;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The seventeen view arguments follow the alphabetical order of the field names, so a subclass
   * must pass each slot in that order, not in the order of the layout.
   */
  protected ActivityMobileNetInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, StateButton btnSave, TextView idDialStatus,
      TextView idIccid, TextView idImei, TextView idImsi, TextView idManufacturer, TextView idModel,
      TextView idOperator, TextView idServStatus, TextView idSignalLevel, TextView idSimStatus,
      ToolbarNormalBinding idToolbarNormal, LinearLayout llSwitchSim,
      SwipeRefreshLayout ptrFrameLayout, CustomTabsLayout tabSimCard,
      LoadingSpinView waitSpinView) {
    // _localFieldCount sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnSave = btnSave;
    this.idDialStatus = idDialStatus;
    this.idIccid = idIccid;
    this.idImei = idImei;
    this.idImsi = idImsi;
    this.idManufacturer = idManufacturer;
    this.idModel = idModel;
    this.idOperator = idOperator;
    this.idServStatus = idServStatus;
    this.idSignalLevel = idSignalLevel;
    this.idSimStatus = idSimStatus;
    this.idToolbarNormal = idToolbarNormal;
    this.llSwitchSim = llSwitchSim;
    this.ptrFrameLayout = ptrFrameLayout;
    this.tabSimCard = tabSimCard;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityMobileNetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; with attachToRoot false the root is only used for layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_mobile_net_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMobileNetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_mobile_net_info and returns the binding created
    // for that layout, typed by the explicit type argument.
    return ViewDataBinding.<ActivityMobileNetInfoBinding>inflateInternal(inflater, R.layout.activity_mobile_net_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMobileNetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, ending in the null, false call below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_mobile_net_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMobileNetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is attached nowhere; the caller adds getRoot() to a container or sets it
    // as content.
    return ViewDataBinding.<ActivityMobileNetInfoBinding>inflateInternal(inflater, R.layout.activity_mobile_net_info, null, false, component);
  }

  public static ActivityMobileNetInfoBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMobileNetInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind looks the binding up by layout id; the cast narrows its result to this
    // type.
    return (ActivityMobileNetInfoBinding)bind(component, view, R.layout.activity_mobile_net_info);
  }
}
