/*
 * Gives an activity direct, typed access to the views of the activity_device_share layout. These
 * are a toolbar row with left and right buttons and a title, a swipe-to-refresh container, and the
 * friend ListView with its empty-state TextView. Every static inflate and bind entry point ends in
 * a ViewDataBinding helper called with R.layout.activity_device_share. This class is abstract, so
 * the object returned is a concrete subclass that has found the views and passed them to the
 * protected constructor. Overloads without a component argument supply DataBindingUtil's default
 * component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityDeviceShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ListView lvFriendList;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Only a subclass can call this, after it has found every view. All seven fields are final, so
   * they stay fixed for the life of the binding.
   */
  protected ActivityDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView,
      ListView lvFriendList,
      ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight,
      SwipeRefreshLayout swipeRefreshLayout,
      MaterialTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.lvFriendList = lvFriendList;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes through the four-argument overload with the default component, so the inflation logic
    // lives in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityDeviceShareBinding>inflateInternal(inflater, R.layout.activity_device_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the tree gets no parent layout parameters; this is the form used
    // when the root becomes an activity's content view.
    return ViewDataBinding.<ActivityDeviceShareBinding>inflateInternal(inflater, R.layout.activity_device_share, null, false, component);
  }

  public static ActivityDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_device_share.
    return (ActivityDeviceShareBinding)bind(component, view, R.layout.activity_device_share);
  }
}
