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
 * Binding of module_activity_menu: its views with ids and its variables.
 */
public abstract class ModuleActivityMenuBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerEdit;

  @NonNull
  public final com.dortania.cmm.lib.xview.XTitle tb;

  @Bindable
  protected com.aldelin.cmm.module.home.ui.activity.menu.MenuViewModel mVm;

  protected ModuleActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recycler, androidx.recyclerview.widget.RecyclerView recyclerEdit, com.dortania.cmm.lib.xview.XTitle tb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.recyclerEdit = recyclerEdit;
    this.tb = tb;
  }

  public abstract void setVm(@Nullable com.aldelin.cmm.module.home.ui.activity.menu.MenuViewModel vm);

  @Nullable
  public com.aldelin.cmm.module.home.ui.activity.menu.MenuViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ModuleActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityMenuBinding>inflateInternal(inflater, R.layout.module_activity_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityMenuBinding>inflateInternal(inflater, R.layout.module_activity_menu, null, false, component);
  }

  public static ModuleActivityMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleActivityMenuBinding)bind(component, view, R.layout.module_activity_menu);
  }
}
