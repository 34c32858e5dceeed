/*
 * Typed handle for the long_press_media_dialog layout: it exposes three action TextViews, two
 * LinearLayout containers and a title TextView as final fields. The static inflate overloads build
 * the layout and return its binding, and the bind overloads wrap a view tree already inflated from
 * that layout. The overloads without a component supply DataBindingUtil's default component and
 * forward to the deprecated versions that take one.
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

public abstract class LongPressMediaDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout cvBg;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Called by the concrete binding once it has located each view; the parameters are in
   * alphabetical order of field name, and each field is set once here and never reassigned.
   */
  protected LongPressMediaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnDelete, TextView btnShare, LinearLayout cvBg,
      LinearLayout llMsg, TextView tvMsgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.cvBg = cvBg;
    this.llMsg = llMsg;
    this.tvMsgTitle = tvMsgTitle;
  }

  @NonNull
  public static LongPressMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root supplies layout params, and attachToRoot decides whether
    // the inflated tree is added to it; with attachToRoot false, root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongPressMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LongPressMediaDialogBinding>inflateInternal(inflater, R.layout.long_press_media_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LongPressMediaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LongPressMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated tree has no parent and gets no layout params until
    // the caller adds it somewhere.
    return ViewDataBinding.<LongPressMediaDialogBinding>inflateInternal(inflater, R.layout.long_press_media_dialog, null, false, component);
  }

  public static LongPressMediaDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LongPressMediaDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from long_press_media_dialog and casts the
    // result to this type.
    return (LongPressMediaDialogBinding)bind(component, view, R.layout.long_press_media_dialog);
  }
}
