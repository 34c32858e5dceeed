/*
 * Exposes the six id-bearing views of the item_local_storage layout: a CheckBox, three ImageViews
 * and two TextViews. The inflate overloads delegate to ViewDataBinding.inflateInternal with
 * R.layout.item_local_storage. The bind overloads attach to a tree that is already inflated. Both
 * fall back to DataBindingUtil.getDefaultComponent() when no component is given. The concrete
 * subclass locates the views and passes them through the protected constructor into final fields.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemLocalStorageBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbEditeChoice;

  @NonNull
  public final ImageView idIsVideoMask;

  @NonNull
  public final ImageView idRightIcon;

  @NonNull
  public final ImageView idThumbnail;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three ImageView parameters share one type, so their order must match the subclass's slots.
   * A swap compiles but mixes up idIsVideoMask, idRightIcon and idThumbnail.
   */
  protected ItemLocalStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbEditeChoice,
      ImageView idIsVideoMask,
      ImageView idRightIcon,
      ImageView idThumbnail,
      TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbEditeChoice = cbEditeChoice;
    this.idIsVideoMask = idIsVideoMask;
    this.idRightIcon = idRightIcon;
    this.idThumbnail = idThumbnail;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemLocalStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attachment to root happens only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ItemLocalStorageBinding>inflateInternal(inflater, R.layout.item_local_storage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocalStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as a null root with attachToRoot false: the returned tree has no parent.
    return ViewDataBinding.<ItemLocalStorageBinding>inflateInternal(inflater, R.layout.item_local_storage, null, false, component);
  }

  public static ItemLocalStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLocalStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to an item_local_storage tree, since that layout id selects the binding
    // before the cast.
    return (ItemLocalStorageBinding)bind(component, view, R.layout.item_local_storage);
  }
}
