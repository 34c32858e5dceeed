/*
 * Holds public final references to the views of activity_lan_device_list and supplies static
 * factories that create or attach a binding for that layout. The constructor calls the
 * ViewDataBinding constructor and then only stores the views a subclass hands it. Every inflate
 * overload ends in inflateInternal, and both bind overloads end in ViewDataBinding.bind. The short
 * forms supply DataBindingUtil's default component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;

import deadline.statebutton.StateButton;

abstract public class ActivityLanDeviceListBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout bottomCont;
    @NonNull
    public final StateButton btnOk;
    @NonNull
    public final RelativeLayout idToolbarNormal;
    @NonNull
    public final ListView lvDeviceList;
    @NonNull
    public final Toolbar mainToolbar;
    @NonNull
    public final TextView mainToolbarIvLeft;
    @NonNull
    public final TextView mainToolbarIvRight;
    @NonNull
    public final SwipeRefreshLayout ptrFrameLayout;
    @NonNull
    public final RelativeLayout tipEmptyList;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final LoadingSpinView waitSpinView;

    /**
     * Arguments are stored as given, without null checks. A subclass must pass views in this
     * parameter order; swapping two of the same type, such as two RelativeLayouts, would still
     * compile.
     */
    protected ActivityLanDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout bottomCont, StateButton btnOk, RelativeLayout idToolbarNormal,
            ListView lvDeviceList, Toolbar mainToolbar, TextView mainToolbarIvLeft,
            TextView mainToolbarIvRight, SwipeRefreshLayout ptrFrameLayout,
            RelativeLayout tipEmptyList, TextView toolbarTitle, LoadingSpinView waitSpinView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomCont = bottomCont;
        this.btnOk = btnOk;
        this.idToolbarNormal = idToolbarNormal;
        this.lvDeviceList = lvDeviceList;
        this.mainToolbar = mainToolbar;
        this.mainToolbarIvLeft = mainToolbarIvLeft;
        this.mainToolbarIvRight = mainToolbarIvRight;
        this.ptrFrameLayout = ptrFrameLayout;
        this.tipEmptyList = tipEmptyList;
        this.toolbarTitle = toolbarTitle;
        this.waitSpinView = waitSpinView;
    }

  @NonNull
  public static ActivityLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For callers passing their own component; the layout id fixes which layout is inflated.
    return ViewDataBinding.<ActivityLanDeviceListBinding>inflateInternal(inflater, R.layout.activity_lan_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned unattached.
    return ViewDataBinding.<ActivityLanDeviceListBinding>inflateInternal(inflater, R.layout.activity_lan_device_list, null, false, component);
  }

  public static ActivityLanDeviceListBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_lan_device_list; the layout id tells the base
    // class which binding to build, and the result is cast to this type.
    return (ActivityLanDeviceListBinding)bind(component, view, R.layout.activity_lan_device_list);
  }
}
