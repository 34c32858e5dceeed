/*
 * Keeps typed references to the views of the activity_manage_rooms_list layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Each overload without a component argument fills in DataBindingUtil's default component and
 * forwards to its Object-typed sibling, which hands the layout id to ViewDataBinding. The fields
 * are final and set once by the constructor, so a binding instance keeps the same view objects for
 * its whole life.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.img.ResizableImageView;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

import deadline.statebutton.StateButton;

/**
 * Abstract: the concrete subclass finds the views and passes them up, while callers only work with
 * this type.
 */
public abstract class ActivityManageRoomsListBinding extends ViewDataBinding {
  @NonNull
  public final Button addAudio;

  @NonNull
  public final StateButton btnBottom;

  @NonNull
  public final ResizableImageView emptyPic;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final LinearLayout idRoomsListContainer;

  /**
   * Not a view but the nested binding of the included toolbar layout; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The view arguments come in alphabetical order of field name, not in layout order, and
   * _localFieldCount tells the base class how many observable local fields it tracks.
   */
  protected ActivityManageRoomsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addAudio, StateButton btnBottom, ResizableImageView emptyPic,
      TextView emptyTip, RelativeLayout emptyView, LinearLayout idRoomsListContainer,
      ToolbarNormalBinding idToolbarNormal, SwipeRefreshLayout ptrLayout,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAudio = addAudio;
    this.btnBottom = btnBottom;
    this.emptyPic = emptyPic;
    this.emptyTip = emptyTip;
    this.emptyView = emptyView;
    this.idRoomsListContainer = idRoomsListContainer;
    this.idToolbarNormal = idToolbarNormal;
    this.ptrLayout = ptrLayout;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityManageRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new root is not added to root, which then only supplies layout
    // parameters, as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_rooms_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_manage_rooms_list and returns the binding created
    // for it, already cast by the type argument.
    return ViewDataBinding.<ActivityManageRoomsListBinding>inflateInternal(inflater, R.layout.activity_manage_rooms_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageRoomsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; it ends in the null, false call below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_manage_rooms_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityManageRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add binding.getRoot() to a container or pass
    // it to setContentView.
    return ViewDataBinding.<ActivityManageRoomsListBinding>inflateInternal(inflater, R.layout.activity_manage_rooms_list, null, false, component);
  }

  /**
   * Used for a view that was already inflated from this layout rather than inflated here.
   */
  public static ActivityManageRoomsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityManageRoomsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind looks up the binding for this layout id; the cast narrows the returned
    // ViewDataBinding to this type.
    return (ActivityManageRoomsListBinding)bind(component, view, R.layout.activity_manage_rooms_list);
  }
}
