/*
 * Wraps the ep_item_checkout_layout root, a ConstraintLayout, in a ViewBinding with no child views
 * bound. inflate builds it from the resource and hands the root to bind, which checks only for
 * null and then casts.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

public final class EpItemCheckoutLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EpItemCheckoutLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpItemCheckoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpItemCheckoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params. Attaching is left to addView below, which throws
    // a NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ep_item_checkout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EpItemCheckoutLayoutBinding.bind(root);
  }

  @NonNull
  public static EpItemCheckoutLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only case this method rejects up front.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new EpItemCheckoutLayoutBinding((ConstraintLayout) rootView);
  }
}
