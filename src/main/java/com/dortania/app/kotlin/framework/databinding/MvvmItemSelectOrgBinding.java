/*
 * Wraps one mvvm_item_select_org view tree in an object holding four of its children: an inner
 * ConstraintLayout, two ImageViews and a TextView, under a ConstraintLayout root. inflate builds
 * the tree, optionally attaches it to a parent, and passes it to bind. bind resolves the four IDs
 * in order and throws naming the first missing one, so a returned object never holds a null field.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmItemSelectOrgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWarp;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvOrgName;

  private MvvmItemSelectOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWarp, @NonNull ImageView ivNext, @NonNull ImageView ivSelect,
      @NonNull TextView tvOrgName) {
    this.rootView = rootView;
    this.clWarp = clWarp;
    this.ivNext = ivNext;
    this.ivSelect = ivSelect;
    this.tvOrgName = tvOrgName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmItemSelectOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the root then gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmItemSelectOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException after
    // inflation has already run.
    View root = inflater.inflate(R.layout.mvvm_item_select_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmItemSelectOrgBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "clWarp";
      ConstraintLayout clWarp = rootView.findViewById(R.id.cl_warp);
      if (clWarp == null) {
        break missingId;
      }

      missingId = "ivNext";
      ImageView ivNext = rootView.findViewById(R.id.iv_next);
      if (ivNext == null) {
        break missingId;
      }

      missingId = "ivSelect";
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      missingId = "tvOrgName";
      TextView tvOrgName = rootView.findViewById(R.id.tv_org_name);
      if (tvOrgName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and stored apart from clWarp, which is whatever view
      // was found under the cl_warp ID.
      return new MvvmItemSelectOrgBinding((ConstraintLayout) rootView, clWarp, ivNext, ivSelect,
          tvOrgName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
