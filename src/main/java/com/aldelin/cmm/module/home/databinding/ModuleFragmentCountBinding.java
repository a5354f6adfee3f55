/*
 * Holds the two named views of the count fragment layout, a top container and a list, and provides
 * static factories that inflate or bind that layout through ViewDataBinding. It declares no
 * bindable variables, so callers use it only to reach these views. The concrete subclass locates
 * the views and passes them to the constructor.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.module.home.R;

public abstract class ModuleFragmentCountBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Stores the views found by the subclass; both fields are final and are set once.
   */
  protected ModuleFragmentCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.recycler = recycler;
  }

  @NonNull
  public static ModuleFragmentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentCountBinding>inflateInternal(inflater, R.layout.module_fragment_count, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ModuleFragmentCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentCountBinding>inflateInternal(inflater, R.layout.module_fragment_count, null, false, component);
  }

  /**
   * Binds an existing view from the count layout with the default component instead of inflating a
   * new one.
   */
  public static ModuleFragmentCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFragmentCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleFragmentCountBinding)bind(component, view, R.layout.module_fragment_count);
  }
}
