/*
 * Gives typed, non-null access to the five views with ids in the activity_group_add layout: a
 * create button, a title field, a grid and two toolbar widgets. Callers get it from an inflate
 * overload or from bind on an existing view tree. Every route passes the layout id to
 * ViewDataBinding, which builds the concrete subclass and feeds the views it found into the
 * protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityGroupAddBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final EditText editGroupTitle;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Stores the views as passed. The subclass supplies them already cast and passes 0 for
   * _localFieldCount, because it observes nothing.
   */
  protected ActivityGroupAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateGroup,
      EditText editGroupTitle,
      GridView gridView,
      MaterialButton mainToolbarIvLeft,
      MaterialTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateGroup = btnCreateGroup;
    this.editGroupTitle = editGroupTitle;
    this.gridView = gridView;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Fills in the default binding component. root may be null, and attachToRoot decides whether the
   * inflated tree is added to a non-null root.
   */
  @NonNull
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupAddBinding>inflateInternal(inflater, R.layout.activity_group_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityGroupAddBinding>inflateInternal(inflater, R.layout.activity_group_add, null, false, component);
  }

  public static ActivityGroupAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects this binding type, so the view tree is expected to come
    // from activity_group_add.
    return (ActivityGroupAddBinding)bind(component, view, R.layout.activity_group_add);
  }
}
