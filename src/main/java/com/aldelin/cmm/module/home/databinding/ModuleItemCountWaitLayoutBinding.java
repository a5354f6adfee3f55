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
 * Binding of module_item_count_wait_layout: its views with ids and its variables.
 */
public abstract class ModuleItemCountWaitLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  @NonNull
  public final android.widget.TextView tvWaitValue;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Count mItem;

  protected ModuleItemCountWaitLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvValue, android.widget.TextView tvWaitValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.tvWaitValue = tvWaitValue;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Count item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Count getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemCountWaitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemCountWaitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemCountWaitLayoutBinding>inflateInternal(inflater, R.layout.module_item_count_wait_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemCountWaitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemCountWaitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemCountWaitLayoutBinding>inflateInternal(inflater, R.layout.module_item_count_wait_layout, null, false, component);
  }

  public static ModuleItemCountWaitLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemCountWaitLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemCountWaitLayoutBinding)bind(component, view, R.layout.module_item_count_wait_layout);
  }
}
