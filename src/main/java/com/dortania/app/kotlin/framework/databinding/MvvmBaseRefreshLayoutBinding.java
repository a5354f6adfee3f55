/*
 * Binds the mvvm_base_refresh_layout views into an existing parent rather than into a root of
 * their own. inflate adds the layout's views into parent and then binds parent itself, so getRoot
 * returns the caller's ViewGroup. bind resolves six views in a fixed order and throws on the first
 * missing one: a button, an ImageView, a LinearLayout, a RecyclerView, a SmartRefreshLayout and a
 * TextView. Any view type may serve as the root, since no cast is made.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MvvmBaseRefreshLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvDefault;

  private MvvmBaseRefreshLayoutBinding(@NonNull View rootView, @NonNull Button btnReset,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llDefault, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.ivEmpty = ivEmpty;
    this.llDefault = llDefault;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmBaseRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout's views are placed directly into it; a null fails here
    // with message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a root and no attach flag, inflate adds the inflated views to parent, so the lookups
    // in bind search everything under parent, not only the new views.
    inflater.inflate(R.layout.mvvm_base_refresh_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MvvmBaseRefreshLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "btnReset";
      Button btnReset = rootView.findViewById(R.id.btn_reset);
      if (btnReset == null) {
        break missingId;
      }

      missingId = "ivEmpty";
      ImageView ivEmpty = rootView.findViewById(R.id.iv_empty);
      if (ivEmpty == null) {
        break missingId;
      }

      missingId = "llDefault";
      LinearLayout llDefault = rootView.findViewById(R.id.ll_default);
      if (llDefault == null) {
        break missingId;
      }

      missingId = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      missingId = "refresh";
      SmartRefreshLayout refresh = rootView.findViewById(R.id.refresh);
      if (refresh == null) {
        break missingId;
      }

      missingId = "tvDefault";
      TextView tvDefault = rootView.findViewById(R.id.tv_default);
      if (tvDefault == null) {
        break missingId;
      }

      // rootView is kept uncast, which is why getRoot is typed View in this class.
      return new MvvmBaseRefreshLayoutBinding(rootView, btnReset, ivEmpty, llDefault, recycler,
          refresh, tvDefault);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
