/*
 * Typed holder for the activity_device_migrate layout: an account-name EditText, three
 * ConstraintLayout Groups, a QR ImageView, three TextViews and the included toolbar binding. The
 * static inflate and bind methods pass this layout id to ViewDataBinding. The binding object that
 * results fills these final fields through the protected constructor. The fields are assigned once
 * there and then only read by callers.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityDeviceMigrateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccountName;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing
   * groupStart, groupStartV2 or groupTips affects several views at once.
   */
  @NonNull
  public final Group groupStart;

  @NonNull
  public final Group groupStartV2;

  @NonNull
  public final Group groupTips;

  @NonNull
  public final ImageView ivScanQr;

  /**
   * Held as the include's own binding; its inner views are reached through this object's toolbar
   * field.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvStartMigrate;

  @NonNull
  public final TextView tvStartMigrateV2;

  /**
   * The subclass must pass the nine views in exactly this parameter order, with the toolbar
   * between ivScanQr and tvNextStep; a mismatch would fail on the field types or place views in
   * the wrong fields.
   */
  protected ActivityDeviceMigrateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccountName,
      Group groupStart,
      Group groupStartV2,
      Group groupTips,
      ImageView ivScanQr,
      ToolbarNormalBinding toolbar,
      TextView tvNextStep,
      TextView tvStartMigrate,
      TextView tvStartMigrateV2) {
    // The base class stores the component, root and observed field count before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccountName = etAccountName;
    this.groupStart = groupStart;
    this.groupStartV2 = groupStartV2;
    this.groupTips = groupTips;
    this.ivScanQr = ivScanQr;
    this.toolbar = toolbar;
    this.tvNextStep = tvNextStep;
    this.tvStartMigrate = tvStartMigrate;
    this.tvStartMigrateV2 = tvStartMigrateV2;
  }

  @NonNull
  public static ActivityDeviceMigrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component, keeping root and
    // attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMigrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root, following LayoutInflater.inflate.
    return ViewDataBinding.<ActivityDeviceMigrateBinding>inflateInternal(inflater, R.layout.activity_device_migrate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceMigrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMigrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMigrateBinding>inflateInternal(inflater, R.layout.activity_device_migrate, null, false, component);
  }

  public static ActivityDeviceMigrateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMigrateBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by this layout id, and the result is cast to this
    // type.
    return (ActivityDeviceMigrateBinding)bind(component, view, R.layout.activity_device_migrate);
  }
}
