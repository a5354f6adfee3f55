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
 * Binding of module_item_count_label_layout: its views with ids and its variables.
 */
public abstract class ModuleItemCountLabelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Count mItem;

  protected ModuleItemCountLabelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Count item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Count getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemCountLabelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemCountLabelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemCountLabelLayoutBinding>inflateInternal(inflater, R.layout.module_item_count_label_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemCountLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemCountLabelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemCountLabelLayoutBinding>inflateInternal(inflater, R.layout.module_item_count_label_layout, null, false, component);
  }

  public static ModuleItemCountLabelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemCountLabelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemCountLabelLayoutBinding)bind(component, view, R.layout.module_item_count_label_layout);
  }
}
