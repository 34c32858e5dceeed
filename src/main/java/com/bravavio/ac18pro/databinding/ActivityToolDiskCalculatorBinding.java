/*
 * Exposes the views of the disk calculator screen as final fields: an add button, two text inputs,
 * a list container and a total label. The static inflate methods build the tree from
 * R.layout.activity_tool_disk_calculator, optionally under a parent, and bind wraps a tree already
 * inflated. All routes end in ViewDataBinding helpers, which return the concrete binding for that
 * layout. The variants that take a component are deprecated; the others pass DataBindingUtil's
 * default component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityToolDiskCalculatorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddIpc;

  @NonNull
  public final EditText etDay;

  @NonNull
  public final EditText etRecordTime;

  @NonNull
  public final LinearLayout idIpcListContainer;

  @NonNull
  public final TextView tvStorageTotal;

  /**
   * Each field receives exactly the view passed in, in the order btnAddIpc, etDay, etRecordTime,
   * idIpcListContainer, tvStorageTotal; the subclass supplies them from its slot array.
   */
  protected ActivityToolDiskCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddIpc, EditText etDay, EditText etRecordTime, LinearLayout idIpcListContainer, TextView tvStorageTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddIpc = btnAddIpc;
    this.etDay = etDay;
    this.etRecordTime = etRecordTime;
    this.idIpcListContainer = idIpcListContainer;
    this.tvStorageTotal = tvStorageTotal;
  }

  @NonNull
  public static ActivityToolDiskCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates, so both overloads inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityToolDiskCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityToolDiskCalculatorBinding>inflateInternal(inflater, R.layout.activity_tool_disk_calculator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityToolDiskCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityToolDiskCalculatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false builds the tree detached and without parent layout parameters; the
    // caller adds it to a container itself.
    return ViewDataBinding.<ActivityToolDiskCalculatorBinding>inflateInternal(inflater, R.layout.activity_tool_disk_calculator, null, false, component);
  }

  public static ActivityToolDiskCalculatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityToolDiskCalculatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for view was created for
    // activity_tool_disk_calculator.
    return (ActivityToolDiskCalculatorBinding)bind(component, view, R.layout.activity_tool_disk_calculator);
  }
}
