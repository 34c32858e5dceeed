/*
 * Holds typed references to the five views of the mall fragment layout: a toolbar with a left
 * button, a title and a refresh text, plus a LinearLayout group. The static inflate and bind
 * overloads all resolve R.layout.fragment_mall through ViewDataBinding and return the binding
 * registered for that layout. That binding supplies the views through the protected constructor.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentMallBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final ConstraintLayout toolbarTitle;

  @NonNull
  public final MaterialTextView tvRefresh;

  @NonNull
  public final MaterialTextView tvToolbarTitle;

  @NonNull
  public final LinearLayout webViewGroup;

  /**
   * Views are stored exactly as passed, so callers must keep this parameter order. tvRefresh and
   * tvToolbarTitle share a type and a swap would compile unnoticed.
   */
  protected FragmentMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton mainToolbarIvLeft, ConstraintLayout toolbarTitle, MaterialTextView tvRefresh,
      MaterialTextView tvToolbarTitle, LinearLayout webViewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.toolbarTitle = toolbarTitle;
    this.tvRefresh = tvRefresh;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webViewGroup = webViewGroup;
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout becomes a child of root. Otherwise root only
    // shapes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMallBinding>inflateInternal(inflater, R.layout.fragment_mall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and the caller must add its root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMallBinding>inflateInternal(inflater, R.layout.fragment_mall, null, false, component);
  }

  @NonNull
  public static FragmentMallBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_mall layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the binding produced for R.layout.fragment_mall is a subclass of
    // this type.
    return (FragmentMallBinding)bind(component, view, R.layout.fragment_mall);
  }
}
