/*
 * Declares the typed handle for the profile fragment layout: it holds the bindable user, user-type
 * string and view variables, exposes the layout's views as final non-null fields, and offers
 * static factories that inflate or bind R.layout.module_fragment_mine. Setters are abstract so the
 * subclass can mark its dirty bits and schedule a rebind, while the getters here just return the
 * stored values. The overloads without a component argument use DataBindingUtil's default
 * component.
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

import com.dortania.cmm.lib.common.logic.pojo.User;
import com.aldelin.cmm.module.home.R;

public abstract class ModuleFragmentMineBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setters; each getter returns null until its setter is called.
   */
  @Bindable
  protected User mUser;

  @Bindable
  protected String mUserType;

  @Bindable
  protected View mView;

  /**
   * View references resolved once at construction and fixed for the binding's lifetime.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTop;

  @NonNull
  public final android.widget.ImageView ivThumb;

  @NonNull
  public final View line;

  @NonNull
  public final android.widget.LinearLayout llLogout;

  @NonNull
  public final android.widget.TextView tvApprove;

  @NonNull
  public final android.widget.TextView tvClearCache;

  @NonNull
  public final android.widget.TextView tvContacts;

  @NonNull
  public final android.widget.TextView tvDraft;

  @NonNull
  public final android.widget.TextView tvGridInfo;

  @NonNull
  public final android.widget.TextView tvHelpCenter;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvOrgName;

  @NonNull
  public final android.widget.TextView tvUpdatePwd;

  @NonNull
  public final android.widget.TextView tvUserName;

  @NonNull
  public final android.widget.TextView tvUserType;

  @NonNull
  public final android.widget.TextView tvVersion;

  /**
   * Parameters are positional, and most of them are TextView. A subclass that passes two of these
   * in swapped order still compiles but binds data to the wrong view.
   */
  protected ModuleFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ConstraintLayout clTop, ImageView ivThumb, View line,
      LinearLayout llLogout, TextView tvApprove, TextView tvClearCache, TextView tvContacts,
      TextView tvDraft, TextView tvGridInfo, TextView tvHelpCenter, TextView tvName,
      TextView tvOrgName, TextView tvUpdatePwd, TextView tvUserName, TextView tvUserType,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.clTop = clTop;
    this.ivThumb = ivThumb;
    this.line = line;
    this.llLogout = llLogout;
    this.tvApprove = tvApprove;
    this.tvClearCache = tvClearCache;
    this.tvContacts = tvContacts;
    this.tvDraft = tvDraft;
    this.tvGridInfo = tvGridInfo;
    this.tvHelpCenter = tvHelpCenter;
    this.tvName = tvName;
    this.tvOrgName = tvOrgName;
    this.tvUpdatePwd = tvUpdatePwd;
    this.tvUserName = tvUserName;
    this.tvUserType = tvUserType;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass marks the user bit and schedules a rebind, which refreshes the name texts and the
   * approval badge.
   */
  public abstract void setUser(@Nullable User User);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * The subclass marks the user-type bit, which drives the user-type label and its visibility.
   */
  public abstract void setUserType(@Nullable String UserType);

  @Nullable
  public String getUserType() {
    return mUserType;
  }

  /**
   * The implementation stores the value only, so setting it alone changes nothing on screen.
   */
  public abstract void setView(@Nullable View View);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static ModuleFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentMineBinding>inflateInternal(inflater, R.layout.module_fragment_mine, null, false, component);
  }

  @NonNull
  public static ModuleFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleFragmentMineBinding>inflateInternal(inflater, R.layout.module_fragment_mine, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from module_fragment_mine.
   */
  public static ModuleFragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModuleFragmentMineBinding)bind(component, view, R.layout.module_fragment_mine);
  }
}
