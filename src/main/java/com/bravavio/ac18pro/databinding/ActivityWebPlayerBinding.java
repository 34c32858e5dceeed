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

/**
 * Typed holder for the views of R.layout.activity_web_player. Each field is set once in the
 * constructor and points at the view with the matching id. Fields cannot be reassigned afterwards.
 */
public abstract class ActivityWebPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final MaterialTextView mainToolbarTvRight;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final LinearLayout webViewGroup;

  /**
   * The concrete subclass passes 0 for _localFieldCount. The layout has no variables and no
   * included bindings to observe.
   */
  protected ActivityWebPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight, MaterialTextView mainToolbarTvRight,
      MaterialTextView toolbarTitle, LinearLayout webViewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.mainToolbarTvRight = mainToolbarTvRight;
    this.toolbarTitle = toolbarTitle;
    this.webViewGroup = webViewGroup;
  }

  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as the default. Custom BindingAdapters take
    // effect here only if they were registered as that default first.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params for the top element.
    return ViewDataBinding.<ActivityWebPlayerBinding>inflateInternal(inflater, R.layout.activity_web_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params declared on the layout's top element are not applied.
    // The caller must set them when adding the view.
    return ViewDataBinding.<ActivityWebPlayerBinding>inflateInternal(inflater, R.layout.activity_web_player, null, false, component);
  }

  public static ActivityWebPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static ActivityWebPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_web_player layout, because the library
    // maps child views from the tags set at inflation.
    return (ActivityWebPlayerBinding)bind(component, view, R.layout.activity_web_player);
  }
}
