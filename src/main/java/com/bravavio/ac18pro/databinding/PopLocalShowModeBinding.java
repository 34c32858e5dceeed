/*
 * Typed handle for the pop_local_show_mode layout: a RadioGroup root with three RadioButtons named
 * rbShowAll, rbShowPic and rbShowVideo. The static inflate overloads build the layout and return
 * the binding, and bind wraps a tree already inflated from it. The overloads without a component
 * use DataBindingUtil's default component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class PopLocalShowModeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbShowAll;

  @NonNull
  public final RadioButton rbShowPic;

  @NonNull
  public final RadioButton rbShowVideo;

  /**
   * The layout's root view; the concrete binding fills it from slot 0 of the mapped array.
   */
  @NonNull
  public final RadioGroup rgShowMode;

  /**
   * Parameters are in alphabetical order of field name; each field is set once here.
   */
  protected PopLocalShowModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbShowAll, RadioButton rbShowPic, RadioButton rbShowVideo, RadioGroup rgShowMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbShowAll = rbShowAll;
    this.rbShowPic = rbShowPic;
    this.rbShowVideo = rbShowVideo;
    this.rgShowMode = rgShowMode;
  }

  @NonNull
  public static PopLocalShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopLocalShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated RadioGroup is added to root, and root only
    // supplies layout params when it is not attached.
    return ViewDataBinding.<PopLocalShowModeBinding>inflateInternal(inflater, R.layout.pop_local_show_mode, root, attachToRoot, component);
  }

  @NonNull
  public static PopLocalShowModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopLocalShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned tree has no parent until the caller adds it.
    return ViewDataBinding.<PopLocalShowModeBinding>inflateInternal(inflater, R.layout.pop_local_show_mode, null, false, component);
  }

  public static PopLocalShowModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopLocalShowModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast returns the lookup result as this type; the layout id tells the lookup which
    // binding class to use.
    return (PopLocalShowModeBinding)bind(component, view, R.layout.pop_local_show_mode);
  }
}
