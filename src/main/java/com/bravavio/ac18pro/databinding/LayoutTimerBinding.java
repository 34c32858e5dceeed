/*
 * Gives typed access to the two TextViews of the layout_timer layout, one for an end time and one
 * for a start time. Static factories either inflate the layout or bind an existing view. All of
 * them resolve to inflateInternal or bind with R.layout.layout_timer, filling in the default
 * component when none is given.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutTimerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Both parameters are TextViews, and the end view comes before the start view. A subclass that
   * passes them the other way round compiles but swaps the two fields.
   */
  protected LayoutTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public static LayoutTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is attached only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<LayoutTimerBinding>inflateInternal(inflater, R.layout.layout_timer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is never attached.
    return ViewDataBinding.<LayoutTimerBinding>inflateInternal(inflater, R.layout.layout_timer, null, false, component);
  }

  public static LayoutTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTimerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTimerBinding)bind(component, view, R.layout.layout_timer);
  }
}
