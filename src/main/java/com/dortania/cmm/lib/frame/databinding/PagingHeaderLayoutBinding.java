package com.dortania.cmm.lib.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortania.cmm.lib.frame.R;

/**
 * Written in the form the data-binding compiler generates for {@code paging_header_layout.xml}.
 */
public abstract class PagingHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvFooter;

  protected PagingHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFooter = tvFooter;
  }

  @NonNull
  public static PagingHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagingHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PagingHeaderLayoutBinding>inflateInternal(inflater, R.layout.paging_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PagingHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagingHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PagingHeaderLayoutBinding>inflateInternal(inflater, R.layout.paging_header_layout, null, false, component);
  }

  public static PagingHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagingHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PagingHeaderLayoutBinding)bind(component, view, R.layout.paging_header_layout);
  }
}
