/*
 * Wraps the item_group_manager layout, exposing its two TextViews and one ImageView as final
 * fields. Instances come from the inflate overloads, which route to
 * ViewDataBinding.inflateInternal with R.layout.item_group_manager, or from bind on a tree that is
 * already inflated. Overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * subclass finds the three views and passes them up through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTvDevCount;

  @NonNull
  public final TextView itemTvGroupManager;

  @NonNull
  public final ImageView ivGroupManager;

  /**
   * Arguments are stored exactly in the order given. The subclass must pass them in the slot order
   * it mapped.
   */
  protected ItemGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTvDevCount,
      TextView itemTvGroupManager,
      ImageView ivGroupManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTvDevCount = itemTvDevCount;
    this.itemTvGroupManager = itemTvGroupManager;
    this.ivGroupManager = ivGroupManager;
  }

  @NonNull
  public static ItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Root may be null; attachToRoot only takes effect when a root is given.
    return ViewDataBinding.<ItemGroupManagerBinding>inflateInternal(inflater, R.layout.item_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: this is equivalent to a null root with attachToRoot false.
    return ViewDataBinding.<ItemGroupManagerBinding>inflateInternal(inflater, R.layout.item_group_manager, null, false, component);
  }

  public static ItemGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view by the item_group_manager layout id. The cast assumes
    // view belongs to that layout.
    return (ItemGroupManagerBinding)bind(component, view, R.layout.item_group_manager);
  }
}
