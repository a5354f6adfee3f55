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
 * Binding of module_dialog_network_failed_layout: its views with ids and its variables.
 */
public abstract class ModuleDialogNetworkFailedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCall;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvContent;

  @Bindable
  protected java.lang.String mContent;

  protected ModuleDialogNetworkFailedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCall, android.widget.TextView tvCancel, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCall = tvCall;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
  }

  public abstract void setContent(@Nullable java.lang.String content);

  @Nullable
  public java.lang.String getContent() {
    return mContent;
  }

  @NonNull
  public static ModuleDialogNetworkFailedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogNetworkFailedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogNetworkFailedLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_network_failed_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleDialogNetworkFailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogNetworkFailedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogNetworkFailedLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_network_failed_layout, null, false, component);
  }

  public static ModuleDialogNetworkFailedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleDialogNetworkFailedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleDialogNetworkFailedLayoutBinding)bind(component, view, R.layout.module_dialog_network_failed_layout);
  }
}
