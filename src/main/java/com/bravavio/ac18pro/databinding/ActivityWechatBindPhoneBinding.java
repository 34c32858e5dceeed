package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed holder for R.layout.activity_wechat_bind_phone. The views are fixed at construction and
 * never null.
 */
public abstract class ActivityWechatBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGetPhoneCode;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final EditText etCaptchar;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUsername;

  /**
   * Nested binding for the included toolbar_normal layout, not a View. Reach the toolbar's views
   * through this object.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final MaterialCheckBox pwdEye;

  @NonNull
  public final ShapeableImageView pwdLimit1;

  @NonNull
  public final ShapeableImageView pwdLimit2;

  @NonNull
  public final ShapeableImageView pwdLimit3;

  @NonNull
  public final LinearLayout registerPhoneRemind;

  /**
   * rootView is the ScrollView with id root_view. It is not getRoot(), which returns the outer
   * LinearLayout held in slot 0.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The concrete subclass passes 1 for _localFieldCount, for the included toolbar binding.
   */
  protected ActivityWechatBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnGetPhoneCode, MaterialButton btnRegister, EditText etCaptchar,
      EditText etPassword, EditText etPhone, EditText etUsername,
      ToolbarNormalBinding idToolbarNormal, MaterialCheckBox pwdEye,
      ShapeableImageView pwdLimit1, ShapeableImageView pwdLimit2, ShapeableImageView pwdLimit3,
      LinearLayout registerPhoneRemind, ScrollView rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPhoneCode = btnGetPhoneCode;
    this.btnRegister = btnRegister;
    this.etCaptchar = etCaptchar;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etUsername = etUsername;
    this.idToolbarNormal = idToolbarNormal;
    this.pwdEye = pwdEye;
    this.pwdLimit1 = pwdLimit1;
    this.pwdLimit2 = pwdLimit2;
    this.pwdLimit3 = pwdLimit3;
    this.registerPhoneRemind = registerPhoneRemind;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom BindingAdapters apply only when registered as
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the returned binding's root
    // is left detached.
    return ViewDataBinding.<ActivityWechatBindPhoneBinding>inflateInternal(inflater, R.layout.activity_wechat_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params declared on the top element are ignored. Set them when
    // adding the view.
    return ViewDataBinding.<ActivityWechatBindPhoneBinding>inflateInternal(inflater, R.layout.activity_wechat_bind_phone, null, false, component);
  }

  public static ActivityWechatBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static ActivityWechatBindPhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_wechat_bind_phone layout, whose tags drive
    // the view mapping.
    return (ActivityWechatBindPhoneBinding)bind(component, view, R.layout.activity_wechat_bind_phone);
  }
}
