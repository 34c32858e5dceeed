/*
 * Holds two SeekBar and two TextView references from R.layout.layout_auto and provides static
 * factories. inflate builds a fresh view tree from the layout, and bind wraps a tree that already
 * exists. Each overload without a component forwards with DataBindingUtil.getDefaultComponent().
 * The fields are final and assigned only in the protected constructor, which receives the seekbars
 * before the text views.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutAutoBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekClose;

  @NonNull
  public final SeekBar seekOpen;

  @NonNull
  public final TextView tvCloseValue;

  @NonNull
  public final TextView tvOpenValue;

  /**
   * _localFieldCount goes straight to the ViewDataBinding constructor, which uses it to size its
   * tracking of observable fields.
   */
  protected LayoutAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekClose,
      SeekBar seekOpen,
      TextView tvCloseValue,
      TextView tvOpenValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekClose = seekClose;
    this.seekOpen = seekOpen;
    this.tvCloseValue = tvCloseValue;
    this.tvOpenValue = tvOpenValue;
  }

  @NonNull
  public static LayoutAutoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAutoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAutoBinding>inflateInternal(inflater, R.layout.layout_auto, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAutoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<LayoutAutoBinding>inflateInternal(inflater, R.layout.layout_auto, null, false, component);
  }

  public static LayoutAutoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAutoBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id; the leading component argument keeps
    // the call from resolving to this overload.
    return (LayoutAutoBinding)bind(component, view, R.layout.layout_auto);
  }
}
