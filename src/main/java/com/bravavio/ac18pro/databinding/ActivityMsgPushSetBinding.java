/*
 * Keeps typed references to the three named parts of the activity_msg_push_set layout, a list
 * container, the included toolbar binding and a loading view, and offers static factories that
 * inflate the layout or attach to a view tree inflated from it. The overloads without a component
 * use DataBindingUtil's default component and forward to the Object-typed variants, which pass the
 * layout id to ViewDataBinding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

/**
 * Abstract: a concrete subclass locates the views and passes them to the constructor.
 */
public abstract class ActivityMsgPushSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noticeListContainer;

  /**
   * The nested binding of the included toolbar layout rather than a view; its views are reached
   * through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Arguments follow alphabetical field order; _localFieldCount sizes the base class's table of
   * observed local fields.
   */
  protected ActivityMsgPushSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noticeListContainer, ToolbarNormalBinding toolbar,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeListContainer = noticeListContainer;
    this.toolbar = toolbar;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityMsgPushSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is not added to root, which only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_msg_push_set, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMsgPushSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_msg_push_set and returns the binding made for
    // that layout.
    return ViewDataBinding.<ActivityMsgPushSetBinding>inflateInternal(inflater, R.layout.activity_msg_push_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMsgPushSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, ending in the null, false call below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_msg_push_set, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMsgPushSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach getRoot() itself, for example through setContentView.
    return ViewDataBinding.<ActivityMsgPushSetBinding>inflateInternal(inflater, R.layout.activity_msg_push_set, null, false, component);
  }

  public static ActivityMsgPushSetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMsgPushSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind finds the binding by layout id; the cast narrows it to this type.
    return (ActivityMsgPushSetBinding)bind(component, view, R.layout.activity_msg_push_set);
  }
}
