/*
 * Attaches the mvvm_base_toolbar_layout views directly into a caller-supplied ViewGroup and
 * records four of them: a ConstraintLayout, an ImageView and two TextViews. inflate requires the
 * parent, inflates into it, and then binds the parent, so the root held here is that parent. bind
 * looks the four IDs up in order and throws on the first absent one.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmBaseToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clMvvm;

  @NonNull
  public final ImageView ivMvvmBack;

  @NonNull
  public final TextView tvMvvmRight;

  @NonNull
  public final TextView tvMvvmTitle;

  private MvvmBaseToolbarLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout clMvvm,
      @NonNull ImageView ivMvvmBack, @NonNull TextView tvMvvmRight, @NonNull TextView tvMvvmTitle) {
    this.rootView = rootView;
    this.clMvvm = clMvvm;
    this.ivMvvmBack = ivMvvmBack;
    this.tvMvvmRight = tvMvvmRight;
    this.tvMvvmTitle = tvMvvmTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmBaseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message parent, before any inflation, since the views have
    // nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mvvm_base_toolbar_layout, parent);
    // The parent, not a new root, is bound, so every lookup searches the parent's full subtree.
    return bind(parent);
  }

  @NonNull
  public static MvvmBaseToolbarLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      // Lookup order decides which name the error reports: if both cl_mvvm and tv_mvvm_title are
      // absent, the message names clMvvm.
      missingId = "clMvvm";
      ConstraintLayout clMvvm = rootView.findViewById(R.id.cl_mvvm);
      if (clMvvm == null) {
        break missingId;
      }

      missingId = "ivMvvmBack";
      ImageView ivMvvmBack = rootView.findViewById(R.id.iv_mvvm_back);
      if (ivMvvmBack == null) {
        break missingId;
      }

      missingId = "tvMvvmRight";
      TextView tvMvvmRight = rootView.findViewById(R.id.tv_mvvm_right);
      if (tvMvvmRight == null) {
        break missingId;
      }

      missingId = "tvMvvmTitle";
      TextView tvMvvmTitle = rootView.findViewById(R.id.tv_mvvm_title);
      if (tvMvvmTitle == null) {
        break missingId;
      }

      return new MvvmBaseToolbarLayoutBinding(rootView, clMvvm, ivMvvmBack, tvMvvmRight,
          tvMvvmTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
