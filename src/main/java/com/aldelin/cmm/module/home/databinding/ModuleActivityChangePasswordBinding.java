/*
 * An abstract binding for the module_activity_change_password layout that exposes its title bar
 * and two text views as final fields. Each static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The concrete class then finds the
 * views and hands them to the protected constructor. The overloads without a component use
 * DataBindingUtil's default component, and those that take one are deprecated.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortania.cmm.lib.xview.XTitle;
import com.aldelin.cmm.module.home.R;

public abstract class ModuleActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final XTitle tb;

  @NonNull
  public final TextView tvUpdateLock;

  @NonNull
  public final TextView tvUpdatePwd;

  /**
   * The parameter order is tb, tvUpdateLock, tvUpdatePwd, and the subclass must pass its slots in
   * this order; _localFieldCount is how many observable fields it watches.
   */
  protected ModuleActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, XTitle tb, TextView tvUpdateLock, TextView tvUpdatePwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tb = tb;
    this.tvUpdateLock = tvUpdateLock;
    this.tvUpdatePwd = tvUpdatePwd;
  }

  @NonNull
  public static ModuleActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout takes root's layout params, and attachToRoot decides whether it is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityChangePasswordBinding>inflateInternal(inflater, R.layout.module_activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ModuleActivityChangePasswordBinding>inflateInternal(inflater, R.layout.module_activity_change_password, null, false, component);
  }

  public static ModuleActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that was already inflated from this layout; the cast relies on the binding
    // that matches module_activity_change_password.
    return (ModuleActivityChangePasswordBinding)bind(component, view, R.layout.module_activity_change_password);
  }
}
