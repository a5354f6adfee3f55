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
 * Binding of module_dialog_alert_layout: its views with ids and its variables.
 */
public abstract class ModuleDialogAlertLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCall;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected java.lang.String mContent;

  @Bindable
  protected java.lang.String mLeftText;

  @Bindable
  protected java.lang.String mRightText;

  protected ModuleDialogAlertLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCall, android.widget.TextView tvCancel, android.widget.TextView tvContent, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCall = tvCall;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setContent(@Nullable java.lang.String content);

  @Nullable
  public java.lang.String getContent() {
    return mContent;
  }

  public abstract void setLeftText(@Nullable java.lang.String leftText);

  @Nullable
  public java.lang.String getLeftText() {
    return mLeftText;
  }

  public abstract void setRightText(@Nullable java.lang.String rightText);

  @Nullable
  public java.lang.String getRightText() {
    return mRightText;
  }

  @NonNull
  public static ModuleDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogAlertLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_alert_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogAlertLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_alert_layout, null, false, component);
  }

  public static ModuleDialogAlertLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleDialogAlertLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleDialogAlertLayoutBinding)bind(component, view, R.layout.module_dialog_alert_layout);
  }
}
