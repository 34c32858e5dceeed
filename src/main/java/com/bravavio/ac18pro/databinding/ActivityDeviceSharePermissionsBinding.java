/*
 * Gives the device share permissions activity typed access to its views. These are a toolbar row
 * with two buttons and a title, four permission CheckBoxes (crSharePlayback, crSharePtz,
 * crShareSetting, crShareTalk) and the usAllShare UiSwitch. There are also two share-type
 * ImageViews inside llShareType, plus the chnShareContainer and chnShareListContainer
 * LinearLayouts. All inflate and bind paths end in a ViewDataBinding helper keyed on
 * R.layout.activity_device_share_permissions. Because this class is abstract, they return a
 * concrete subclass. The overloads without a component fill in DataBindingUtil's default one.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.sf.ui_library.view.ui_switch.UiSwitch;

public abstract class ActivityDeviceSharePermissionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chnShareContainer;

  @NonNull
  public final LinearLayout chnShareListContainer;

  @NonNull
  public final CheckBox crSharePlayback;

  @NonNull
  public final CheckBox crSharePtz;

  @NonNull
  public final CheckBox crShareSetting;

  @NonNull
  public final CheckBox crShareTalk;

  @NonNull
  public final ImageView ivAccountShare;

  @NonNull
  public final ImageView ivQrCodeShare;

  @NonNull
  public final LinearLayout llShareType;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final UiSwitch usAllShare;

  /**
   * The fourteen views arrive in the same order as the fields are declared. Swapping two arguments
   * of the same type, such as two of the CheckBoxes, would still compile but wire the wrong view
   * to the field.
   */
  protected ActivityDeviceSharePermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chnShareContainer,
      LinearLayout chnShareListContainer,
      CheckBox crSharePlayback,
      CheckBox crSharePtz,
      CheckBox crShareSetting,
      CheckBox crShareTalk,
      ImageView ivAccountShare,
      ImageView ivQrCodeShare,
      LinearLayout llShareType,
      ConstraintLayout mainToolbar,
      MaterialButton mainToolbarIvLeft,
      MaterialButton mainToolbarIvRight,
      MaterialTextView toolbarTitle,
      UiSwitch usAllShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chnShareContainer = chnShareContainer;
    this.chnShareListContainer = chnShareListContainer;
    this.crSharePlayback = crSharePlayback;
    this.crSharePtz = crSharePtz;
    this.crShareSetting = crShareSetting;
    this.crShareTalk = crShareTalk;
    this.ivAccountShare = ivAccountShare;
    this.ivQrCodeShare = ivQrCodeShare;
    this.llShareType = llShareType;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.toolbarTitle = toolbarTitle;
    this.usAllShare = usAllShare;
  }

  @NonNull
  public static ActivityDeviceSharePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so all inflation passes through the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSharePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller still has
    // to add the returned root view.
    return ViewDataBinding.<ActivityDeviceSharePermissionsBinding>inflateInternal(inflater, R.layout.activity_device_share_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceSharePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSharePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, the form used when the root becomes an
    // activity's content view.
    return ViewDataBinding.<ActivityDeviceSharePermissionsBinding>inflateInternal(inflater, R.layout.activity_device_share_permissions, null, false, component);
  }

  public static ActivityDeviceSharePermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSharePermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_device_share_permissions.
    return (ActivityDeviceSharePermissionsBinding)bind(component, view, R.layout.activity_device_share_permissions);
  }
}
