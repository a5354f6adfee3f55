/*
 * Wraps the mvvm_widget_attach_item view tree, a ConstraintLayout root with three ImageViews, in
 * an object exposing each image. inflate creates the tree and may attach it to a parent. bind then
 * finds iv_play, iv_remove and iv_thumb in that order and throws if any is missing, so every field
 * of a returned object is set.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmWidgetAttachItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivThumb;

  private MvvmWidgetAttachItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRemove, @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivRemove = ivRemove;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmWidgetAttachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetAttachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is only added to parent by the check below,
    // which keeps the returned root the item view.
    View root = inflater.inflate(R.layout.mvvm_widget_attach_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetAttachItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "ivPlay";
      ImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      missingId = "ivRemove";
      ImageView ivRemove = rootView.findViewById(R.id.iv_remove);
      if (ivRemove == null) {
        break missingId;
      }

      missingId = "ivThumb";
      // Reaching this last lookup means the two earlier ones succeeded; if only iv_thumb is absent
      // the message reads Missing required view with ID: ivThumb.
      ImageView ivThumb = rootView.findViewById(R.id.iv_thumb);
      if (ivThumb == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new MvvmWidgetAttachItemBinding((ConstraintLayout) rootView, ivPlay, ivRemove,
          ivThumb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
