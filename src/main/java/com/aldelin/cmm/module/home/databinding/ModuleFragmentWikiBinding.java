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
 * Binding of module_fragment_wiki: its views with ids and its variables.
 */
public abstract class ModuleFragmentWikiBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView tvSearch;

  protected ModuleFragmentWikiBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recycler, android.widget.TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ModuleFragmentWikiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentWikiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentWikiBinding>inflateInternal(inflater, R.layout.module_fragment_wiki, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleFragmentWikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentWikiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentWikiBinding>inflateInternal(inflater, R.layout.module_fragment_wiki, null, false, component);
  }

  public static ModuleFragmentWikiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFragmentWikiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleFragmentWikiBinding)bind(component, view, R.layout.module_fragment_wiki);
  }
}
