/*
 * Holds typed references to the views of the notice dialog layout and three bindable variables: a
 * HomeViewModel, a page string and a NoticeItem. Static factories inflate or bind that layout
 * through ViewDataBinding using R.layout.module_dialog_notice_layout. The caller gets back an
 * instance of a concrete subclass, which fills the view fields and implements the abstract
 * setters. The getters return whatever the last setter stored.
 */
package com.aldelin.cmm.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.logic.pojo.NoticeItem;
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel;

public abstract class ModuleDialogNoticeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvDoNotShow;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvSendSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Content view; the subclass passes the item's content to it through XUiExtKt.TextHtml rather
   * than a plain setText.
   */
  @NonNull
  public final AppCompatTextView vpContent;

  /**
   * These variables are written only through the abstract setters, so each subclass decides
   * whether a change schedules a rebind.
   */
  @Bindable
  protected HomeViewModel mVm;

  @Bindable
  protected String mPage;

  @Bindable
  protected NoticeItem mItem;

  /**
   * Receives views the subclass has already located and stores them once; the final fields never
   * change after construction.
   */
  protected ModuleDialogNoticeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, NestedScrollView slContent, TextView tvConfirm,
      TextView tvDatetime, TextView tvDoNotShow, TextView tvPageNum, TextView tvSendSource,
      TextView tvTitle, TextView tvType, AppCompatTextView vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.slContent = slContent;
    this.tvConfirm = tvConfirm;
    this.tvDatetime = tvDatetime;
    this.tvDoNotShow = tvDoNotShow;
    this.tvPageNum = tvPageNum;
    this.tvSendSource = tvSendSource;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.vpContent = vpContent;
  }

  public abstract void setVm(HomeViewModel vm);

  public HomeViewModel getVm() {
    return mVm;
  }

  public abstract void setPage(String page);

  public String getPage() {
    return mPage;
  }

  public abstract void setItem(NoticeItem item);

  public NoticeItem getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ModuleDialogNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogNoticeLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_notice_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ModuleDialogNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleDialogNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleDialogNoticeLayoutBinding>inflateInternal(inflater, R.layout.module_dialog_notice_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the cast holds only if
   * that view comes from the notice dialog layout.
   */
  public static ModuleDialogNoticeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleDialogNoticeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ModuleDialogNoticeLayoutBinding)bind(component, view, R.layout.module_dialog_notice_layout);
  }
}
