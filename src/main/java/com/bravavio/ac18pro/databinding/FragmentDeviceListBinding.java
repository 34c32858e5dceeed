package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;

/**
 * Binding for R.layout.fragment_device_list. It holds the search bar, the list, and the separate
 * empty views for no devices, an empty group and an empty search.
 */
public abstract class FragmentDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnInEmptyAdd;

  @NonNull
  public final AppCompatTextView btnInEmptyGroupDevAdd;

  @NonNull
  public final AppCompatTextView btnInEmptyGroupDevDel;

  @NonNull
  public final ConstraintLayout clSearchLayout;

  @NonNull
  public final LinearLayout emptyGroupView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final AppCompatEditText etSearchDevice;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final AppCompatTextView tvEmptySearch;

  /**
   * Three parameters are AppCompatTextView in a row, and two are LinearLayout. Swapping any of
   * them compiles, but binds the wrong view to the field.
   */
  protected FragmentDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnInEmptyAdd, AppCompatTextView btnInEmptyGroupDevAdd,
      AppCompatTextView btnInEmptyGroupDevDel, ConstraintLayout clSearchLayout,
      LinearLayout emptyGroupView, LinearLayout emptyView, AppCompatEditText etSearchDevice,
      RecyclerView rvDeviceList, AppCompatTextView tvEmptySearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInEmptyAdd = btnInEmptyAdd;
    this.btnInEmptyGroupDevAdd = btnInEmptyGroupDevAdd;
    this.btnInEmptyGroupDevDel = btnInEmptyGroupDevDel;
    this.clSearchLayout = clSearchLayout;
    this.emptyGroupView = emptyGroupView;
    this.emptyView = emptyView;
    this.etSearchDevice = etSearchDevice;
    this.rvDeviceList = rvDeviceList;
    this.tvEmptySearch = tvEmptySearch;
  }

  /**
   * Uses the default component from DataBindingUtil. The other three-argument-style overload is
   * deprecated, so callers should use this one.
   */
  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentDeviceListBinding#inflate(LayoutInflater, ViewGroup, boolean, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent ViewGroup into which the new View should be added.
   * @param attachToRoot Whether the new View should be attached to root (true, false).
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the view is added to root. Otherwise root only
    // provides layout params.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the outer view are not resolved against
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentDeviceListBinding#inflate(LayoutInflater, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false keeps the view detached. Adding it to the hierarchy is left to the
    // caller.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, null, false, component);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View view) {
    // The view must come from fragment_device_list. Otherwise the cast in the two-argument bind
    // gets a binding of another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentDeviceListBinding#bind(View, Object)
   * @param view The view for which a binding should be created.
   * @param component The data binding component that should be used for data binding.
   * @return A binding or null if the layout cannot be bound.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // A null result passes through the cast. Callers that rely on a binding must check it.
    return (FragmentDeviceListBinding)bind(component, view, R.layout.fragment_device_list);
  }
}
