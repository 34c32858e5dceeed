/*
 * Exposes the six views with ids in the activity_group_select_dev layout as typed, non-null
 * fields, among them a CustomTabsLayout, a SearchView and a SwipeRecyclerView. The inflate
 * overloads and bind pass the layout id to ViewDataBinding, which constructs the concrete
 * subclass. That subclass supplies the views it has already found to the protected constructor, so
 * each field is set exactly once.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.sf.ui_library.view.title_tab.CustomTabsLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityGroupSelectDevBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmAdd;

  @NonNull
  public final CustomTabsLayout customCardTabLayout;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final SwipeRecyclerView recyclerGroupManager;

  /**
   * This is the AppCompat SearchView, not the framework one, so code using the field works with
   * androidx.appcompat.widget.SearchView.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Assigns each view as received. The subclass passes 0 for _localFieldCount because it observes
   * nothing.
   */
  protected ActivityGroupSelectDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirmAdd,
      CustomTabsLayout customCardTabLayout,
      MaterialButton mainToolbarIvLeft,
      SwipeRecyclerView recyclerGroupManager,
      SearchView searchView,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmAdd = btnConfirmAdd;
    this.customCardTabLayout = customCardTabLayout;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.searchView = searchView;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static ActivityGroupSelectDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component. root may be null, and attachToRoot then has no
    // effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSelectDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupSelectDevBinding>inflateInternal(inflater, R.layout.activity_group_select_dev, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupSelectDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSelectDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root itself, for example through
    // setContentView.
    return ViewDataBinding.<ActivityGroupSelectDevBinding>inflateInternal(inflater, R.layout.activity_group_select_dev, null, false, component);
  }

  public static ActivityGroupSelectDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupSelectDevBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding type, so the view passed in is expected to come from
    // activity_group_select_dev.
    return (ActivityGroupSelectDevBinding)bind(component, view, R.layout.activity_group_select_dev);
  }
}
