/*
 * An abstract binding for the module_activity_alarm layout that exposes its title bar, tab strip
 * and ViewPager2 as final fields. Each static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The concrete class then locates the
 * views and passes them to the protected constructor. The overloads that take no component use
 * DataBindingUtil's default component, and the ones that take a component are marked deprecated.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dortania.cmm.lib.xview.XTitle;
import com.aldelin.cmm.module.home.R;

public abstract class ModuleActivityAlarmBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final XTitle tb;

  @NonNull
  public final ViewPager2 vp;

  /**
   * The views arrive already located; _localFieldCount is how many observable fields the concrete
   * binding watches.
   */
  protected ModuleActivityAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, XTitle tb, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.tb = tb;
    this.vp = vp;
  }

  @NonNull
  public static ModuleActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is inflated into root's layout params; attachToRoot decides whether it is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityAlarmBinding>inflateInternal(inflater, R.layout.module_activity_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ModuleActivityAlarmBinding>inflateInternal(inflater, R.layout.module_activity_alarm, null, false, component);
  }

  public static ModuleActivityAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout rather than inflating a new one; the
    // cast relies on the binding that matches module_activity_alarm.
    return (ModuleActivityAlarmBinding)bind(component, view, R.layout.module_activity_alarm);
  }
}
