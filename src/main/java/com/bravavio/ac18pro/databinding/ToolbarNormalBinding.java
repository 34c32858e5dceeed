/*
 * Declares typed handles to the toolbar layout's root ConstraintLayout, its left and right buttons
 * and its title text. Static methods either inflate R.layout.toolbar_normal or wrap an existing
 * view of it. Other bindings in this document hold one of these for an included toolbar and
 * forward their lifecycle and rebind calls to it.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ToolbarNormalBinding extends ViewDataBinding {
  /**
   * The layout's root view itself; the other fields are its children.
   */
  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Subclass-only; the views arrive already found in the inflated tree.
   */
  protected ToolbarNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight,
      MaterialTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ToolbarNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with R.layout.toolbar_normal.
    return ViewDataBinding.<ToolbarNormalBinding>inflateInternal(inflater, R.layout.toolbar_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and not attached.
    return ViewDataBinding.<ToolbarNormalBinding>inflateInternal(inflater, R.layout.toolbar_normal, null, false, component);
  }

  public static ToolbarNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a toolbar_normal layout.
    return (ToolbarNormalBinding)bind(component, view, R.layout.toolbar_normal);
  }
}
