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
 * Binding of module_item_contacts_peoplw_layout: its views with ids and its variables.
 */
public abstract class ModuleItemContactsPeoplwLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.MenuItem mItem;

  protected ModuleItemContactsPeoplwLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.MenuItem item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.MenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemContactsPeoplwLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemContactsPeoplwLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemContactsPeoplwLayoutBinding>inflateInternal(inflater, R.layout.module_item_contacts_peoplw_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemContactsPeoplwLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemContactsPeoplwLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemContactsPeoplwLayoutBinding>inflateInternal(inflater, R.layout.module_item_contacts_peoplw_layout, null, false, component);
  }

  public static ModuleItemContactsPeoplwLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemContactsPeoplwLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemContactsPeoplwLayoutBinding)bind(component, view, R.layout.module_item_contacts_peoplw_layout);
  }
}
