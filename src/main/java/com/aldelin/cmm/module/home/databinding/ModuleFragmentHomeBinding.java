/*
 * Exposes the views of the home fragment layout together with two bindable variables, a
 * HomeViewModel and a View. The views include the menu entries, the message and top containers,
 * the task and calendar rows, a list and several text views. Static factories inflate or bind
 * R.layout.module_fragment_home through ViewDataBinding. A concrete subclass supplies the located
 * views to the constructor and implements setVm and setView. The getters return the values those
 * setters stored.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel;

public abstract class ModuleFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ccMenuEvent;

  @NonNull
  public final LinearLayout ccMenuInfo;

  @NonNull
  public final LinearLayout ccMenuPubliciy;

  @NonNull
  public final LinearLayout ccMenuService;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final LinearLayout llCalendar;

  @NonNull
  public final LinearLayout llFinishTask;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Typed as a ConstraintLayout while the neighbouring task and calendar rows are LinearLayouts,
   * so code that uses it must treat it as that type.
   */
  @NonNull
  public final ConstraintLayout llWaitTask;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoreMenu;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSign;

  /**
   * Both variables are assigned only through the abstract setters, so whether a change triggers a
   * rebind is up to the subclass.
   */
  @Bindable
  protected HomeViewModel mVm;

  /**
   * Holds whatever View the caller binds; it is not filled from the layout itself.
   */
  @Bindable
  protected View mView;

  /**
   * Assigns each located view once; the argument order must match the subclass's call, because
   * neighbouring parameters of the same type would swap silently.
   */
  protected ModuleFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ccMenuEvent, LinearLayout ccMenuInfo, LinearLayout ccMenuPubliciy,
      LinearLayout ccMenuService, ConstraintLayout clMenu, ConstraintLayout clMessage,
      ConstraintLayout clTop, ImageView ivAlarm, LinearLayout llCalendar,
      LinearLayout llFinishTask, LinearLayout llTop, ConstraintLayout llWaitTask,
      RecyclerView recycler, TextView tvDate, TextView tvMoreMenu, TextView tvSearch,
      TextView tvSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccMenuEvent = ccMenuEvent;
    this.ccMenuInfo = ccMenuInfo;
    this.ccMenuPubliciy = ccMenuPubliciy;
    this.ccMenuService = ccMenuService;
    this.clMenu = clMenu;
    this.clMessage = clMessage;
    this.clTop = clTop;
    this.ivAlarm = ivAlarm;
    this.llCalendar = llCalendar;
    this.llFinishTask = llFinishTask;
    this.llTop = llTop;
    this.llWaitTask = llWaitTask;
    this.recycler = recycler;
    this.tvDate = tvDate;
    this.tvMoreMenu = tvMoreMenu;
    this.tvSearch = tvSearch;
    this.tvSign = tvSign;
  }

  public abstract void setVm(@Nullable HomeViewModel vm);

  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * Passes the default component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ModuleFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentHomeBinding>inflateInternal(inflater, R.layout.module_fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller adds the returned root to its
   * own hierarchy.
   */
  @NonNull
  public static ModuleFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentHomeBinding>inflateInternal(inflater, R.layout.module_fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from the home layout rather than inflating a new one.
   */
  public static ModuleFragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleFragmentHomeBinding)bind(component, view, R.layout.module_fragment_home);
  }
}
