/*
 * Declares typed references to fourteen views of the activity_register layout. They include the
 * included toolbar binding, three EditText inputs, two MaterialCheckBox controls, two
 * ShapeableImageView items, a MaterialButton, a ScrollView and text views. Static inflate and bind
 * methods create the binding. The non-deprecated overloads use DataBindingUtil's default component
 * and delegate to the deprecated forms, which call ViewDataBinding. Every field is final and
 * assigned once in the constructor, so callers can keep these references for the binding's whole
 * life.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * btnRegister is declared as a TextView, and pwdEye as a MaterialCheckBox.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGetPhoneCode;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final MaterialCheckBox cbAgreementPrivacy;

  @NonNull
  public final EditText etCaptchar;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final MaterialCheckBox pwdEye;

  @NonNull
  public final ShapeableImageView pwdLimit1;

  @NonNull
  public final ShapeableImageView pwdLimit2;

  /**
   * rootView is a ScrollView found by its id, held apart from the root passed to the constructor.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The parameters follow the field order, so the Impl must pass its slots in this order.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnGetPhoneCode,
      TextView btnRegister,
      MaterialCheckBox cbAgreementPrivacy,
      EditText etCaptchar,
      EditText etPassword,
      EditText etUsername,
      ToolbarNormalBinding idToolbarNormal,
      LinearLayout llAgreement,
      MaterialCheckBox pwdEye,
      ShapeableImageView pwdLimit1,
      ShapeableImageView pwdLimit2,
      ScrollView rootView,
      TextView tvPrivacy,
      TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPhoneCode = btnGetPhoneCode;
    this.btnRegister = btnRegister;
    this.cbAgreementPrivacy = cbAgreementPrivacy;
    this.etCaptchar = etCaptchar;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.idToolbarNormal = idToolbarNormal;
    this.llAgreement = llAgreement;
    this.pwdEye = pwdEye;
    this.pwdLimit1 = pwdLimit1;
    this.pwdLimit2 = pwdLimit2;
    this.rootView = rootView;
    this.tvPrivacy = tvPrivacy;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * With attachToRoot true, the layout is added to root. Otherwise root only provides layout
   * parameters, if it is given.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate paths reach R.layout.activity_register here or in the two-argument deprecated
    // overload.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_register.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
