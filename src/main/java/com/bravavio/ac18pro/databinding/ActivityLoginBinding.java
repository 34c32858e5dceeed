/*
 * Declares the typed view handles for the login screen and static factories for layout
 * activity_login. The handles cover the username and password fields, a password-visibility check
 * box, an agreement check box with its row and links, login, register and forgot-password
 * controls, a logo and two alternative login views. The subclass passes each view in through the
 * protected constructor; inflate creates a new tree and bind attaches to an existing one.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgreementPrivacy;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivAppLogoIcon;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView logWithLocal;

  @NonNull
  public final ImageView logWithWechat;

  /**
   * A MaterialCheckBox rather than a plain CheckBox, so the layout must declare that type at this
   * id or the subclass cast fails.
   */
  @NonNull
  public final MaterialCheckBox pwdEye;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPwdForget;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * There is no nested binding among the parameters, so a subclass can pass a local field count of
   * 0.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin,
      CheckBox cbAgreementPrivacy,
      EditText etPassword,
      EditText etUsername,
      ImageView ivAppLogoIcon,
      LinearLayout llAgreement,
      TextView logWithLocal,
      ImageView logWithWechat,
      MaterialCheckBox pwdEye,
      TextView tvPrivacy,
      TextView tvPwdForget,
      TextView tvRegister,
      TextView tvUserAgreement) {
    // The base class receives the field count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbAgreementPrivacy = cbAgreementPrivacy;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivAppLogoIcon = ivAppLogoIcon;
    this.llAgreement = llAgreement;
    this.logWithLocal = logWithLocal;
    this.logWithWechat = logWithWechat;
    this.pwdEye = pwdEye;
    this.tvPrivacy = tvPrivacy;
    this.tvPwdForget = tvPwdForget;
    this.tvRegister = tvRegister;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults the component; the attach behaviour depends on attachToRoot and on root being
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching; the caller owns the returned root view and must place it in a
    // hierarchy.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ActivityLoginBinding; a view tree from any other layout is not
    // expected here.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
