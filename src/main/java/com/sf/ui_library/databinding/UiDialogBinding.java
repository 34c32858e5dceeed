/*
 * Binds the views of the ui_dialog layout: the inflate methods create the layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a view already inflated from it.
 * Either way the result exposes the two buttons, the two LinearLayout containers and the title and
 * message text views as final fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one, so every path ends
 * at the same layout id.
 */
package com.sf.ui_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.ui_library.R;

public abstract class UiDialogBinding extends ViewDataBinding {
  /**
   * UiCommonDialog puts its cancel click handler on this view.
   */
  @NonNull
  public final TextView btnChangeScanCodeCancel;

  /**
   * UiCommonDialog puts its confirm click handler on this view.
   */
  @NonNull
  public final TextView btnChangeScanCodeOk;

  @NonNull
  public final LinearLayout cvBg;

  @NonNull
  public final LinearLayout llMsg;

  /**
   * UiCommonDialog fills this with the message, or hides it when the message is empty.
   */
  @NonNull
  public final TextView tvMsgTips;

  /**
   * UiCommonDialog fills this with the title, or hides it when the title is empty.
   */
  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Takes the child views already found in the inflated root and keeps them in the public fields;
   * the component, root and local field count go unchanged to ViewDataBinding.
   */
  protected UiDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnChangeScanCodeCancel, TextView btnChangeScanCodeOk, LinearLayout cvBg,
      LinearLayout llMsg, TextView tvMsgTips, TextView tvMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeScanCodeCancel = btnChangeScanCodeCancel;
    this.btnChangeScanCodeOk = btnChangeScanCodeOk;
    this.cvBg = cvBg;
    this.llMsg = llMsg;
    this.tvMsgTips = tvMsgTips;
    this.tvMsgTitle = tvMsgTitle;
  }

  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiDialogBinding>inflateInternal(inflater, R.layout.ui_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater ignores the root element's
   * layout params.
   */
  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  @NonNull
  public static UiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiDialogBinding>inflateInternal(inflater, R.layout.ui_dialog, null, false, component);
  }

  /**
   * Expects a view inflated from ui_dialog; the layout id is passed along so the binding is
   * matched to that layout.
   */
  public static UiDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   */
  @Deprecated
  public static UiDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (UiDialogBinding)bind(component, view, R.layout.ui_dialog);
  }
}
