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
 * Binding of module_activity_preload: its views with ids and its variables.
 */
public abstract class ModuleActivityPreloadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvProgress;

  protected ModuleActivityPreloadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static ModuleActivityPreloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityPreloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityPreloadBinding>inflateInternal(inflater, R.layout.module_activity_preload, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityPreloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityPreloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityPreloadBinding>inflateInternal(inflater, R.layout.module_activity_preload, null, false, component);
  }

  public static ModuleActivityPreloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityPreloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityPreloadBinding)bind(component, view, R.layout.module_activity_preload);
  }
}
