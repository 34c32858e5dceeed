/*
 * Typed holder for the views of the LAN device search screen, plus static factories that build it.
 * The fields cover a toolbar row (a MaterialButton, a title and a ProgressBar), an empty-state
 * layout with an image, and the device list. Each is final and set once by the subclass
 * constructor. The inflate and bind overloads differ only in whether they take a parent and a
 * component, and the short forms forward with DataBindingUtil's default component.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.facebook.drawee.view.DraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivitySearchDeviceByLanBinding extends ViewDataBinding {
  @NonNull
  public final DraweeView emptyPic;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ListView lvLanDevice;

  /**
   * This toolbar row is declared directly in the layout, unlike screens that include
   * toolbar_normal, so its children are plain fields here.
   */
  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final ProgressBar mainToolbarIvRight;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Parameters come in alphabetical order, not layout order; the subclass maps each one from its
   * slot.
   */
  protected ActivitySearchDeviceByLanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DraweeView emptyPic, RelativeLayout emptyView, ListView lvLanDevice,
      ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      ProgressBar mainToolbarIvRight, MaterialTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPic = emptyPic;
    this.emptyView = emptyView;
    this.lvLanDevice = lvLanDevice;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivitySearchDeviceByLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceByLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent may be null; attachToRoot decides whether the inflated tree is added to it.
    return ViewDataBinding.<ActivitySearchDeviceByLanBinding>inflateInternal(inflater, R.layout.activity_search_device_by_lan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchDeviceByLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceByLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivitySearchDeviceByLanBinding>inflateInternal(inflater, R.layout.activity_search_device_by_lan, null, false, component);
  }

  public static ActivitySearchDeviceByLanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchDeviceByLanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_search_device_by_lan for the cast to hold.
    return (ActivitySearchDeviceByLanBinding)bind(component, view, R.layout.activity_search_device_by_lan);
  }
}
