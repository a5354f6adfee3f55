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
 * Binding of module_item_help_layout: its views with ids and its variables.
 */
public abstract class ModuleItemHelpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCall;

  @NonNull
  public final android.widget.TextView tvLevel;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPhone;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Help mItem;

  protected ModuleItemHelpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCall, android.widget.TextView tvLevel, android.widget.TextView tvName, android.widget.TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Help item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Help getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemHelpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemHelpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemHelpLayoutBinding>inflateInternal(inflater, R.layout.module_item_help_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemHelpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemHelpLayoutBinding>inflateInternal(inflater, R.layout.module_item_help_layout, null, false, component);
  }

  public static ModuleItemHelpLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemHelpLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemHelpLayoutBinding)bind(component, view, R.layout.module_item_help_layout);
  }
}
