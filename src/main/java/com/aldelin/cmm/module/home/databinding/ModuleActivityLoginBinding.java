/*
 * Typed handle for module_activity_login that exposes the form's views and declares three bindable
 * variables: a LoginViewModel, an InputType and a version name string. The views are the login and
 * register buttons, the form container, the account and password fields, a logo and two text
 * views. Each variable pairs an abstract setter with a getter that returns the protected field.
 * Whichever subclass the data binding library builds for this layout must therefore write the
 * field and schedule a rebind. The inflate and bind overloads route through
 * R.layout.module_activity_login, using DataBindingUtil's default component unless one is passed.
 */
package com.aldelin.cmm.module.home.databinding;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.login.LoginViewModel;

public abstract class ModuleActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ConstraintLayout clForm;

  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvWelcome;

  @Bindable
  protected LoginViewModel mVm;

  @Bindable
  protected InputType mInputType;

  @Bindable
  protected String mVersionName;

  /**
   * The subclass must pass the views in exactly this order. Two Buttons, two AppCompatEditTexts
   * and two TextViews share types, so a swap would still compile and bind the wrong view.
   */
  protected ModuleActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, Button btnRegister, ConstraintLayout clForm, AppCompatEditText etAccount,
      AppCompatEditText etPassword, AppCompatImageView ivLogo, TextView tvForget,
      TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.clForm = clForm;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
    this.tvForget = tvForget;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Null is accepted, so both the subclass and any caller of getVm must handle a missing view
   * model.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  public abstract void setInputType(@Nullable InputType inputType);

  @Nullable
  public InputType getInputType() {
    return mInputType;
  }

  public abstract void setVersionName(@Nullable String versionName);

  @Nullable
  public String getVersionName() {
    return mVersionName;
  }

  @NonNull
  public static ModuleActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityLoginBinding>inflateInternal(inflater, R.layout.module_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other overloads that take a component; the component is passed through
   * untyped as Object.
   */
  @NonNull
  @Deprecated
  public static ModuleActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityLoginBinding>inflateInternal(inflater, R.layout.module_activity_login, null, false, component);
  }

  /**
   * Binds a view already inflated from module_activity_login instead of inflating, using the
   * default component.
   */
  public static ModuleActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityLoginBinding)bind(component, view, R.layout.module_activity_login);
  }
}
