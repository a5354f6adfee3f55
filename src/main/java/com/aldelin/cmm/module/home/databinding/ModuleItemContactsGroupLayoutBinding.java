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
 * Binding of module_item_contacts_group_layout: its views with ids and its variables.
 */
public abstract class ModuleItemContactsGroupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGroup;

  @NonNull
  public final android.widget.TextView tvNum;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Tree mItem;

  protected ModuleItemContactsGroupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGroup, android.widget.TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroup = tvGroup;
    this.tvNum = tvNum;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Tree item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Tree getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemContactsGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemContactsGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemContactsGroupLayoutBinding>inflateInternal(inflater, R.layout.module_item_contacts_group_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemContactsGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemContactsGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemContactsGroupLayoutBinding>inflateInternal(inflater, R.layout.module_item_contacts_group_layout, null, false, component);
  }

  public static ModuleItemContactsGroupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemContactsGroupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemContactsGroupLayoutBinding)bind(component, view, R.layout.module_item_contacts_group_layout);
  }
}
