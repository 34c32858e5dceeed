package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sf.ui_library.view.title_tab.CustomTabsLayout;

/**
 * Binding for R.layout.fragment_local_storage. It holds a toolbar with normal and edit-mode
 * controls, tabs, a pull-to-refresh list and an empty view.
 */
public abstract class FragmentLocalStorageBinding extends ViewDataBinding {
  @NonNull
  public final CustomTabsLayout customTabs;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout llEdit;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialHeader rvHeader;

  @NonNull
  public final RecyclerView rvLocalStorage;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ImageView tvEdit;

  @NonNull
  public final AppCompatTextView tvEditCancel;

  @NonNull
  public final AppCompatTextView tvEditChooseMode;

  @NonNull
  public final AppCompatTextView tvEditDelete;

  @NonNull
  public final AppCompatTextView tvEditSend;

  @NonNull
  public final AppCompatTextView tvShowMode;

  /**
   * Eight parameters share a type, with six AppCompatTextView and two ConstraintLayout. A swap
   * between any of them compiles but points fields at the wrong views.
   */
  protected FragmentLocalStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTabsLayout customTabs, TextView emptyView, ConstraintLayout llEdit,
      ConstraintLayout mainToolbar, MaterialHeader rvHeader, RecyclerView rvLocalStorage,
      SmartRefreshLayout swipeRefreshLayout, AppCompatTextView toolbarTitle, ImageView tvEdit,
      AppCompatTextView tvEditCancel, AppCompatTextView tvEditChooseMode,
      AppCompatTextView tvEditDelete, AppCompatTextView tvEditSend, AppCompatTextView tvShowMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customTabs = customTabs;
    this.emptyView = emptyView;
    this.llEdit = llEdit;
    this.mainToolbar = mainToolbar;
    this.rvHeader = rvHeader;
    this.rvLocalStorage = rvLocalStorage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvEdit = tvEdit;
    this.tvEditCancel = tvEditCancel;
    this.tvEditChooseMode = tvEditChooseMode;
    this.tvEditDelete = tvEditDelete;
    this.tvEditSend = tvEditSend;
    this.tvShowMode = tvShowMode;
  }

  /**
   * Uses the default component from DataBindingUtil. This is the overload to call instead of the
   * deprecated one taking a component.
   */
  @NonNull
  public static FragmentLocalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLocalStorageBinding#inflate(LayoutInflater, ViewGroup, boolean, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent ViewGroup into which the new View should be added.
   * @param attachToRoot Whether the new View should be attached to root (true, false).
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLocalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the view joins root. When it is false, root
    // only shapes the layout params.
    return ViewDataBinding.<FragmentLocalStorageBinding>inflateInternal(inflater, R.layout.fragment_local_storage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocalStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout params on the outer view are not applied until the caller
    // attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLocalStorageBinding#inflate(LayoutInflater, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLocalStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false always yields a detached view. It is not added anywhere by this call.
    return ViewDataBinding.<FragmentLocalStorageBinding>inflateInternal(inflater, R.layout.fragment_local_storage, null, false, component);
  }

  @NonNull
  public static FragmentLocalStorageBinding bind(@NonNull View view) {
    // The view must belong to fragment_local_storage, or the cast below receives a binding of
    // another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentLocalStorageBinding#bind(View, Object)
   * @param view The view for which a binding should be created.
   * @param component The data binding component that should be used for data binding.
   * @return A binding or null if the layout cannot be bound.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentLocalStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // A null result survives the cast. Callers must check for null before using the fields.
    return (FragmentLocalStorageBinding)bind(component, view, R.layout.fragment_local_storage);
  }
}
