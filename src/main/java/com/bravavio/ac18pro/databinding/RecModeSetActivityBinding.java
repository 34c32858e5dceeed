/*
 * Declares typed handles to the views of R.layout.rec_mode_set_activity, plus the nested toolbar
 * binding, and the static methods that create them. Every inflate overload ends in inflateInternal
 * with that layout. The overloads without a component pass DataBindingUtil's default component.
 * bind wraps a view that already exists instead of inflating one. The concrete subclass fills the
 * final fields through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.editext.SjLineEdit;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.google.android.material.button.MaterialButton;
import deadline.statebutton.StateButton;

public abstract class RecModeSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addTimeFrag;

  @NonNull
  public final StateButton btnSave;

  @NonNull
  public final SjLineEdit etRecordTime;

  @NonNull
  public final LinearLayout extendSettings;

  @NonNull
  public final LinearLayout idTimeFragsContainer;

  /**
   * Not a View but the binding of the included toolbar layout; its views are reached through this
   * object, e.g. idToolbarNormal.toolbarTitle.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final SettingsItem selectRecMode;

  @NonNull
  public final ScrollView timeFragmentScrollArea;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Only subclasses call this, passing views already found in the inflated tree; _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected RecModeSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addTimeFrag,
      StateButton btnSave,
      SjLineEdit etRecordTime,
      LinearLayout extendSettings,
      LinearLayout idTimeFragsContainer,
      ToolbarNormalBinding idToolbarNormal,
      SettingsItem selectRecMode,
      ScrollView timeFragmentScrollArea,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTimeFrag = addTimeFrag;
    this.btnSave = btnSave;
    this.etRecordTime = etRecordTime;
    this.extendSettings = extendSettings;
    this.idTimeFragsContainer = idTimeFragsContainer;
    this.idToolbarNormal = idToolbarNormal;
    this.selectRecMode = selectRecMode;
    this.timeFragmentScrollArea = timeFragmentScrollArea;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static RecModeSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecModeSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<RecModeSetActivityBinding>inflateInternal(inflater, R.layout.rec_mode_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RecModeSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecModeSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no parent layout
    // parameters until it is added somewhere.
    return ViewDataBinding.<RecModeSetActivityBinding>inflateInternal(inflater, R.layout.rec_mode_set_activity, null, false, component);
  }

  public static RecModeSetActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecModeSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a rec_mode_set_activity layout; the result is cast to this
    // type.
    return (RecModeSetActivityBinding)bind(component, view, R.layout.rec_mode_set_activity);
  }
}
