/*
 * An abstract binding for the module_activity_contacts layout. It exposes the search box, two
 * recycler lists, the tab strip, the title and two labels as final fields, and it holds the
 * ContactsViewModel bound as vm. The static inflate and bind factories end in
 * ViewDataBinding.inflateInternal or bind with this layout id. The concrete class locates the
 * views and implements setVm, which stores the model and triggers the binding work. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dortania.cmm.lib.frame.widgets.NoScrollRecyclerView;
import com.dortania.cmm.lib.xview.XTitle;
import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.contacts.ContactsViewModel;

public abstract class ModuleActivityContactsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NoScrollRecyclerView recycler1;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final XTitle tb;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * Null until setVm is called; the concrete class reads this field on each pass and in its text
   * listener.
   */
  @Bindable
  protected ContactsViewModel mVm;

  /**
   * The parameters come in alphabetical field order, and the subclass must pass its slots to
   * match; _localFieldCount is the number of observable fields it watches.
   */
  protected ModuleActivityContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, RecyclerView recycler,
      NoScrollRecyclerView recycler1, TabLayout tabs, XTitle tb, TextView tvLabel1,
      TextView tvLabel2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.recycler = recycler;
    this.recycler1 = recycler1;
    this.tabs = tabs;
    this.tb = tb;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
  }

  /**
   * Implementations must both store the model in mVm and schedule a rebind, or the view will not
   * reflect the new model.
   */
  public abstract void setVm(@Nullable ContactsViewModel vm);

  @Nullable
  public ContactsViewModel getVm() {
    // Returns the last model passed to setVm, or null if none was set.
    return mVm;
  }

  @NonNull
  public static ModuleActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with root's layout params, and attachToRoot decides whether the view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleActivityContactsBinding>inflateInternal(inflater, R.layout.module_activity_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must attach the returned root.
    return ViewDataBinding.<ModuleActivityContactsBinding>inflateInternal(inflater, R.layout.module_activity_contacts, null, false, component);
  }

  public static ModuleActivityContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleActivityContactsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that was already inflated from this layout; the cast relies on the binding
    // that matches module_activity_contacts.
    return (ModuleActivityContactsBinding)bind(component, view, R.layout.module_activity_contacts);
  }
}
