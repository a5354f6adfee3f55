/*
 * Typed handle for the module_activity_home layout that exposes its BottomNavigationView as bnv.
 * Every static factory ends in either ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.module_activity_home, so the data binding library picks and builds the concrete
 * subclass. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldelin.cmm.module.home.R;

public abstract class ModuleActivityHomeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass located, and never reassigned
   * afterwards.
   */
  @NonNull
  public final BottomNavigationView bnv;

  protected ModuleActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnv = bnv;
  }

  @NonNull
  public static ModuleActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityHomeBinding>inflateInternal(inflater, R.layout.module_activity_home, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, so the layout parameters of the layout's root are not
   * resolved against any ViewGroup.
   */
  @NonNull
  public static ModuleActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityHomeBinding>inflateInternal(inflater, R.layout.module_activity_home, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one. The view must come from
   * module_activity_home, because bind resolves it by that layout id.
   */
  public static ModuleActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityHomeBinding)bind(component, view, R.layout.module_activity_home);
  }
}
