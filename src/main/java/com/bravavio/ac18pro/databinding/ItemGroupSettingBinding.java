/*
 * Gives direct access to the four id-bearing views of item_group_setting: a SimpleDraweeView, an
 * ImageView and two TextViews. Callers create it through inflate, which passes
 * R.layout.item_group_setting to ViewDataBinding.inflateInternal, or through bind for a view tree
 * that already exists. Variants without a component use DataBindingUtil.getDefaultComponent(). The
 * concrete subclass resolves the views and hands them to the protected constructor, which fixes
 * them in final fields.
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

public abstract class ItemGroupSettingBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView draweeViewShotScreenShow;

  @NonNull
  public final ImageView ivIntelligentDoubleLight;

  @NonNull
  public final TextView tvGroupAddDevTitle;

  @NonNull
  public final TextView tvGroupDevType;

  /**
   * The subclass supplies the views in its slot order, and the fields simply keep those
   * references.
   */
  protected ItemGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView draweeViewShotScreenShow,
      ImageView ivIntelligentDoubleLight,
      TextView tvGroupAddDevTitle,
      TextView tvGroupDevType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeViewShotScreenShow = draweeViewShotScreenShow;
    this.ivIntelligentDoubleLight = ivIntelligentDoubleLight;
    this.tvGroupAddDevTitle = tvGroupAddDevTitle;
    this.tvGroupDevType = tvGroupDevType;
  }

  @NonNull
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root is allowed. Attachment happens only when root is non-null and attachToRoot is
    // true.
    return ViewDataBinding.<ItemGroupSettingBinding>inflateInternal(inflater, R.layout.item_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view comes back unattached.
    return ViewDataBinding.<ItemGroupSettingBinding>inflateInternal(inflater, R.layout.item_group_setting, null, false, component);
  }

  public static ItemGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view being the root of an item_group_setting tree, because the layout id drives
    // the lookup before the cast.
    return (ItemGroupSettingBinding)bind(component, view, R.layout.item_group_setting);
  }
}
