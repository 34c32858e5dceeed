/*
 * Exposes the views of activity_nvr_safe_set as public final fields and offers two ways to get
 * them: inflate a fresh tree, or bind to a view already inflated from that layout. Every overload
 * ends in ViewDataBinding, which constructs the concrete subclass. That subclass finds each view
 * by id and passes it to the protected constructor in a fixed order. The toolbar here is made of
 * plain views, mainToolbar and its children, rather than an included binding, so there is no
 * nested binding to keep in step.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import deadline.statebutton.StateButton;

public abstract class ActivityNvrSafeSetBinding extends ViewDataBinding {
  /**
   * Typed as a TextView, not a Button, so callers attach click handling to it as to any view.
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * StateButton is a library type; only the declared type is fixed here.
   */
  @NonNull
  public final StateButton btnOk;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Parameters arrive in the order in which the subclass casts bindings[1] through bindings[8].
   */
  protected ActivityNvrSafeSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      StateButton btnOk,
      ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight,
      LinearLayout rootContainer,
      MaterialTextView toolbarTitle,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.rootContainer = rootContainer;
    this.toolbarTitle = toolbarTitle;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityNvrSafeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrSafeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated tree to root right away.
    return ViewDataBinding.<ActivityNvrSafeSetBinding>inflateInternal(inflater, R.layout.activity_nvr_safe_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNvrSafeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNvrSafeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is detached and suits callers such as setContentView
    // that attach it themselves.
    return ViewDataBinding.<ActivityNvrSafeSetBinding>inflateInternal(inflater, R.layout.activity_nvr_safe_set, null, false, component);
  }

  public static ActivityNvrSafeSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNvrSafeSetBinding bind(@NonNull View view, @Nullable Object component) {
    // view must have been inflated from activity_nvr_safe_set for the cast to this type to hold.
    return (ActivityNvrSafeSetBinding)bind(component, view, R.layout.activity_nvr_safe_set);
  }
}
