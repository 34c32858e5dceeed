/*
 * Exposes the six id-bearing views of the item_group_dev_sort layout as public final fields. These
 * are a SimpleDraweeView, an ImageView and four TextViews, one of which is tvGroupDevStatus.
 * Callers get an instance through the inflate overloads, which pass the layout id to
 * ViewDataBinding.inflateInternal, or through bind for a tree that is already inflated. The
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent(). The concrete
 * subclass resolves the views and supplies them through the protected constructor.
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
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemGroupDevSortBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivIntelligentDoubleLight;

  @NonNull
  public final TextView tvGroupAddDevTitle;

  @NonNull
  public final TextView tvGroupDevStatus;

  @NonNull
  public final TextView tvGroupDevType;

  @NonNull
  public final TextView tvGroupName;

  /**
   * The parameter order must match the order the subclass passes its array slots in. Swapping two
   * TextView arguments would still compile but would wire the wrong views.
   */
  protected ItemGroupDevSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView draweeViewShotScreenShow,
      ImageView ivIntelligentDoubleLight,
      TextView tvGroupAddDevTitle,
      TextView tvGroupDevStatus,
      TextView tvGroupDevType,
      TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivIntelligentDoubleLight = ivIntelligentDoubleLight;
    this.tvGroupAddDevTitle = tvGroupAddDevTitle;
    this.tvGroupDevStatus = tvGroupDevStatus;
    this.tvGroupDevType = tvGroupDevType;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static ItemGroupDevSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupDevSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root as well as
    // being returned.
    return ViewDataBinding.<ItemGroupDevSortBinding>inflateInternal(inflater, R.layout.item_group_dev_sort, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupDevSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupDevSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is neither attached nor sized by parent layout
    // params.
    return ViewDataBinding.<ItemGroupDevSortBinding>inflateInternal(inflater, R.layout.item_group_dev_sort, null, false, component);
  }

  public static ItemGroupDevSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupDevSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an item_group_dev_sort tree, since the lookup uses
    // that layout id and the result is cast to this type.
    return (ItemGroupDevSortBinding)bind(component, view, R.layout.item_group_dev_sort);
  }
}
