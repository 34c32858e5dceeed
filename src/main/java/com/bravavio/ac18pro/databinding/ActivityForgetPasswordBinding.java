/*
 * Exposes the forget-password screen's views: the phone, phone-code and new-password EditTexts,
 * the get-code MaterialButton, the StateButton btnOk and the pwdEye checkbox. It also holds the
 * pwdLimit1 and pwdLimit2 images and idToolbarNormal, the binding of an included toolbar layout.
 * All inflate and bind overloads end in a ViewDataBinding helper keyed on
 * R.layout.activity_forget_password. They hand back a concrete subclass, since this class is
 * abstract, and those without a component pass DataBindingUtil's default.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import deadline.statebutton.StateButton;

public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGetPhoneCode;

  @NonNull
  public final StateButton btnOk;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPhoneCode;

  /**
   * A nested binding, not a view; the included toolbar's views are reached through it.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final MaterialCheckBox pwdEye;

  @NonNull
  public final ShapeableImageView pwdLimit1;

  @NonNull
  public final ShapeableImageView pwdLimit2;

  /**
   * Arguments follow the field order. Three parameters are EditTexts, so a swap among them would
   * compile but bind the wrong field.
   */
  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnGetPhoneCode,
      StateButton btnOk,
      EditText etNewPwd,
      EditText etPhone,
      EditText etPhoneCode,
      ToolbarNormalBinding idToolbarNormal,
      MaterialCheckBox pwdEye,
      ShapeableImageView pwdLimit1,
      ShapeableImageView pwdLimit2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPhoneCode = btnGetPhoneCode;
    this.btnOk = btnOk;
    this.etNewPwd = etNewPwd;
    this.etPhone = etPhone;
    this.etPhoneCode = etPhoneCode;
    this.idToolbarNormal = idToolbarNormal;
    this.pwdEye = pwdEye;
    this.pwdLimit1 = pwdLimit1;
    this.pwdLimit2 = pwdLimit2;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so inflation lives in one overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_forget_password.
    return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
  }
}
