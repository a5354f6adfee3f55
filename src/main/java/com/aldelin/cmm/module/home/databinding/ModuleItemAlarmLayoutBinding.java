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
 * Binding of module_item_alarm_layout: its views with ids and its variables.
 */
public abstract class ModuleItemAlarmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView tvOrgName;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Alarm mItem;

  protected ModuleItemAlarmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recycler, android.widget.TextView tvOrgName, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvOrgName = tvOrgName;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Alarm item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Alarm getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemAlarmLayoutBinding>inflateInternal(inflater, R.layout.module_item_alarm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemAlarmLayoutBinding>inflateInternal(inflater, R.layout.module_item_alarm_layout, null, false, component);
  }

  public static ModuleItemAlarmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemAlarmLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemAlarmLayoutBinding)bind(component, view, R.layout.module_item_alarm_layout);
  }
}
