/*
 * Declares the typed handle for the menu fragment layout: it exposes the title bar and recycler
 * view as final fields and offers static factories that inflate or bind
 * R.layout.module_fragment_menu through ViewDataBinding. The overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortania.cmm.lib.xview.XTitle;
import com.aldelin.cmm.module.home.R;

public abstract class ModuleFragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final XTitle tb;

  protected ModuleFragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, XTitle tb) {
    // The local field count tells ViewDataBinding how many observable slots to allocate.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tb = tb;
  }

  @NonNull
  public static ModuleFragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentMenuBinding>inflateInternal(inflater, R.layout.module_fragment_menu, null, false, component);
  }

  @NonNull
  public static ModuleFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<ModuleFragmentMenuBinding>inflateInternal(inflater, R.layout.module_fragment_menu, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from module_fragment_menu.
   */
  public static ModuleFragmentMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to a ModuleFragmentMenuBinding subtype.
    return (ModuleFragmentMenuBinding)bind(component, view, R.layout.module_fragment_menu);
  }
}
