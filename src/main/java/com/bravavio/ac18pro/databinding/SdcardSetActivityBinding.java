/*
 * Declares typed handles to the views of R.layout.sdcard_set_activity: an empty-state text, a
 * container, a SwipeRefreshLayout, a loading spinner and the nested toolbar binding. All static
 * inflate and bind methods resolve to that layout, using DataBindingUtil's default component when
 * none is given. The concrete subclass fills the final fields through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

public abstract class SdcardSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout idStorageListContainer;

  @NonNull
  public final SwipeRefreshLayout ptrFrameLayout;

  /**
   * The included toolbar's binding, not a View; its buttons and title are fields of that binding.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Called only by subclasses with views already found; _localFieldCount sizes the base class's
   * observed-field tracking.
   */
  protected SdcardSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView,
      LinearLayout idStorageListContainer,
      SwipeRefreshLayout ptrFrameLayout,
      ToolbarNormalBinding toolbar,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.idStorageListContainer = idStorageListContainer;
    this.ptrFrameLayout = ptrFrameLayout;
    this.toolbar = toolbar;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static SdcardSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdcardSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; with attachToRoot true the new tree is added to root.
    return ViewDataBinding.<SdcardSetActivityBinding>inflateInternal(inflater, R.layout.sdcard_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SdcardSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdcardSetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<SdcardSetActivityBinding>inflateInternal(inflater, R.layout.sdcard_set_activity, null, false, component);
  }

  public static SdcardSetActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SdcardSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an sdcard_set_activity layout.
    return (SdcardSetActivityBinding)bind(component, view, R.layout.sdcard_set_activity);
  }
}
