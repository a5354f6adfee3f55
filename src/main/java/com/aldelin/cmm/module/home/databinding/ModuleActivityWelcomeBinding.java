package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.R;

/**
 * Binding of module_activity_welcome: its views with ids and its variables.
 */
public abstract class ModuleActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTvSkip;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vp;

  protected ModuleActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTvSkip, androidx.viewpager.widget.ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTvSkip = tvTvSkip;
    this.vp = vp;
  }

  @NonNull
  public static ModuleActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityWelcomeBinding>inflateInternal(inflater, R.layout.module_activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityWelcomeBinding>inflateInternal(inflater, R.layout.module_activity_welcome, null, false, component);
  }

  public static ModuleActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityWelcomeBinding)bind(component, view, R.layout.module_activity_welcome);
  }
}
