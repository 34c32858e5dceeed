/*
 * Binds the views of the activity_ui layout: the inflate methods create the layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a view already inflated from it.
 * Either way the result exposes the dialog button text view, the custom tab strip, the progress
 * seek bar and the switch as final fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so every path
 * ends at the same layout id.
 */
package com.sf.ui_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.ui_library.R;
import com.sf.ui_library.view.title_tab.CustomTabsLayout;
import com.sf.ui_library.view.ui_switch.UiSwitch;

public abstract class ActivityUiBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDialog;

  @NonNull
  public final CustomTabsLayout customTabs;

  @NonNull
  public final SeekBar sbProcess;

  @NonNull
  public final UiSwitch uiSwitch;

  /**
   * Takes the child views already found in the inflated root and keeps them in the public fields;
   * the component, root and local field count go unchanged to ViewDataBinding.
   */
  protected ActivityUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDialog, CustomTabsLayout customTabs, SeekBar sbProcess, UiSwitch uiSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialog = btnDialog;
    this.customTabs = customTabs;
    this.sbProcess = sbProcess;
    this.uiSwitch = uiSwitch;
  }

  @NonNull
  public static ActivityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUiBinding>inflateInternal(inflater, R.layout.activity_ui, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater ignores the root element's
   * layout params; use the three-argument form when a container should supply them.
   */
  @NonNull
  public static ActivityUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUiBinding>inflateInternal(inflater, R.layout.activity_ui, null, false, component);
  }

  /**
   * Expects a view inflated from activity_ui; the layout id is passed along so the binding is
   * matched to that layout.
   */
  public static ActivityUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  public static ActivityUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUiBinding)bind(component, view, R.layout.activity_ui);
  }
}
