/*
 * Typed handle for module_activity_lock that exposes eight views plus one bindable LockViewModel
 * variable. The views are a logo, the pattern locker input, a read-only pattern indicator and five
 * text views. All inflate and bind overloads resolve through the data binding library with
 * R.layout.module_activity_lock, using DataBindingUtil's default component unless one is given,
 * and the library supplies the concrete subclass. Callers hand over the view model through setVm,
 * which the subclass implements so that the layout's expressions are re-evaluated; getVm only
 * returns the stored field.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.lock.LockViewModel;

public abstract class ModuleActivityLockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final PatternLockerView lock;

  @NonNull
  public final PatternIndicatorView lockReadonly;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcomeUser;

  @Bindable
  protected LockViewModel mVm;

  /**
   * The subclass passes the views in this parameter order, which differs from their bindings array
   * indices. Both sides must change together when a view is added, since five TextView parameters
   * would still compile if swapped.
   */
  protected ModuleActivityLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, PatternLockerView lock, PatternIndicatorView lockReadonly,
      TextView tvAccountLogin, TextView tvClose, TextView tvSkip, TextView tvTitle,
      TextView tvWelcomeUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.lock = lock;
    this.lockReadonly = lockReadonly;
    this.tvAccountLogin = tvAccountLogin;
    this.tvClose = tvClose;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
    this.tvWelcomeUser = tvWelcomeUser;
  }

  /**
   * Abstract so the subclass can both store the value and mark the binding dirty. Null is
   * accepted, and it leaves the title text empty on the next pass.
   */
  public abstract void setVm(@Nullable LockViewModel vm);

  @Nullable
  public LockViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ModuleActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityLockBinding>inflateInternal(inflater, R.layout.module_activity_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityLockBinding>inflateInternal(inflater, R.layout.module_activity_lock, null, false, component);
  }

  /**
   * Attaches to a view already inflated from module_activity_lock rather than inflating a new
   * tree.
   */
  public static ModuleActivityLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityLockBinding)bind(component, view, R.layout.module_activity_lock);
  }
}
