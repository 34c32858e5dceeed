/*
 * Exposes non-null typed references to the 18 views of the "mine" fragment layout, among them the
 * logout text, a set of LinearLayoutCompat rows, two SwitchButton toggles, the toolbar pieces and
 * the user icon and name. Each inflate overload passes R.layout.fragment_mine to
 * ViewDataBinding.inflateInternal, and each bind overload passes it to ViewDataBinding.bind. The
 * returned object is the binding registered for that layout, which looks up the views and hands
 * them to the protected constructor. Overloads without a component use the default from
 * DataBindingUtil.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.suke.widget.SwitchButton;

public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Typed as TextView rather than a button class, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayoutCompat llFeedBack;

  @NonNull
  public final LinearLayoutCompat llGlMsg;

  @NonNull
  public final LinearLayoutCompat llShowLogcat;

  @NonNull
  public final LinearLayoutCompat llUserAbout;

  @NonNull
  public final LinearLayoutCompat llUserInfo;

  @NonNull
  public final LinearLayoutCompat llUserPermission;

  @NonNull
  public final LinearLayoutCompat llUserQrSet;

  @NonNull
  public final LinearLayoutCompat llUserTool;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  /**
   * The two SwitchButton fields share a type. They are told apart only by their position in the
   * constructor arguments.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final SwitchButton switchShowLogcat;

  /**
   * Here toolbarTitle is the MaterialTextView itself, and the toolbar container is mainToolbar.
   */
  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final LinearLayout userSettingsLayout;

  /**
   * Each argument is stored as-is into its final field. Eight LinearLayoutCompat parameters sit
   * side by side, so an order mistake by the caller would compile and silently wire the wrong row.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogout, LinearLayoutCompat llFeedBack, LinearLayoutCompat llGlMsg,
      LinearLayoutCompat llShowLogcat, LinearLayoutCompat llUserAbout, LinearLayoutCompat llUserInfo,
      LinearLayoutCompat llUserPermission, LinearLayoutCompat llUserQrSet,
      LinearLayoutCompat llUserTool, ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight, SwitchButton switchButton, SwitchButton switchShowLogcat,
      MaterialTextView toolbarTitle, TextView tvUserName, ShapeableImageView userIcon,
      LinearLayout userSettingsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.llFeedBack = llFeedBack;
    this.llGlMsg = llGlMsg;
    this.llShowLogcat = llShowLogcat;
    this.llUserAbout = llUserAbout;
    this.llUserInfo = llUserInfo;
    this.llUserPermission = llUserPermission;
    this.llUserQrSet = llUserQrSet;
    this.llUserTool = llUserTool;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.switchButton = switchButton;
    this.switchShowLogcat = switchShowLogcat;
    this.toolbarTitle = toolbarTitle;
    this.tvUserName = tvUserName;
    this.userIcon = userIcon;
    this.userSettingsLayout = userSettingsLayout;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated layout is added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component reaches binding adapters through inflateInternal and may be null.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View view) {
    // The view passed must be the root of a fragment_mine layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding produced for this layout id is a subclass of this type, which makes the cast
    // hold.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
