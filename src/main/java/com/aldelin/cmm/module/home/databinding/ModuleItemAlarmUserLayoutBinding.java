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
 * Binding of module_item_alarm_user_layout: its views with ids and its variables.
 */
public abstract class ModuleItemAlarmUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCall;

  @NonNull
  public final android.widget.TextView tvMobile;

  @NonNull
  public final android.widget.TextView tvName;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.AlarmUser mUser;

  protected ModuleItemAlarmUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCall, android.widget.TextView tvMobile, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  public abstract void setUser(@Nullable com.aldelin.cmm.module.home.logic.pojo.AlarmUser user);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.AlarmUser getUser() {
    return mUser;
  }

  @NonNull
  public static ModuleItemAlarmUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemAlarmUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemAlarmUserLayoutBinding>inflateInternal(inflater, R.layout.module_item_alarm_user_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemAlarmUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemAlarmUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemAlarmUserLayoutBinding>inflateInternal(inflater, R.layout.module_item_alarm_user_layout, null, false, component);
  }

  public static ModuleItemAlarmUserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemAlarmUserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemAlarmUserLayoutBinding)bind(component, view, R.layout.module_item_alarm_user_layout);
  }
}
