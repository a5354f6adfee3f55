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
 * Binding of module_item_menu_layout: its views with ids and its variables.
 */
public abstract class ModuleItemMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivChecked;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.MenuItem mItem;

  @Bindable
  protected java.lang.Boolean mOnlyRemove;

  protected ModuleItemMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivChecked, android.widget.ImageView ivIcon, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChecked = ivChecked;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.MenuItem item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.MenuItem getItem() {
    return mItem;
  }

  public abstract void setOnlyRemove(@Nullable java.lang.Boolean onlyRemove);

  @Nullable
  public java.lang.Boolean getOnlyRemove() {
    return mOnlyRemove;
  }

  @NonNull
  public static ModuleItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemMenuLayoutBinding>inflateInternal(inflater, R.layout.module_item_menu_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemMenuLayoutBinding>inflateInternal(inflater, R.layout.module_item_menu_layout, null, false, component);
  }

  public static ModuleItemMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemMenuLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemMenuLayoutBinding)bind(component, view, R.layout.module_item_menu_layout);
  }
}
