package com.aldelin.cmm.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortania.cmm.lib.xview.XTitle;
import com.aldelin.cmm.module.web.R;

/**
 * Written in the form the data-binding compiler generates for {@code module_activity_open.xml}.
 */
public abstract class ModuleActivityOpenBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView web;

  @NonNull
  public final XTitle xt;

  protected ModuleActivityOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView web, XTitle xt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.web = web;
    this.xt = xt;
  }

  @NonNull
  public static ModuleActivityOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityOpenBinding>inflateInternal(inflater, R.layout.module_activity_open, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityOpenBinding>inflateInternal(inflater, R.layout.module_activity_open, null, false, component);
  }

  public static ModuleActivityOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityOpenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityOpenBinding)bind(component, view, R.layout.module_activity_open);
  }
}
