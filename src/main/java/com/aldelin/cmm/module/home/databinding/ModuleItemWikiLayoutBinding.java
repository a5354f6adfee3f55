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
 * Binding of module_item_wiki_layout: its views with ids and its variables.
 */
public abstract class ModuleItemWikiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.aldelin.cmm.module.home.logic.pojo.Wiki mItem;

  protected ModuleItemWikiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable com.aldelin.cmm.module.home.logic.pojo.Wiki item);

  @Nullable
  public com.aldelin.cmm.module.home.logic.pojo.Wiki getItem() {
    return mItem;
  }

  @NonNull
  public static ModuleItemWikiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemWikiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemWikiLayoutBinding>inflateInternal(inflater, R.layout.module_item_wiki_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleItemWikiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleItemWikiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleItemWikiLayoutBinding>inflateInternal(inflater, R.layout.module_item_wiki_layout, null, false, component);
  }

  public static ModuleItemWikiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleItemWikiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleItemWikiLayoutBinding)bind(component, view, R.layout.module_item_wiki_layout);
  }
}
