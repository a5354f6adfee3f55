/*
 * Binds the all_item_business_layout layout, which has a ConstraintLayout root, to an ImageView
 * and three TextViews. inflate inflates the resource and hands the root to bind. bind looks up
 * ivRight, tvContent, tvCount and tvParent by id and builds the holder only once all four are
 * found. A missing view aborts with a NullPointerException naming its field, so any binding that
 * is returned has every field set.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllItemBusinessLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvParent;

  private AllItemBusinessLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvParent) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllItemBusinessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllItemBusinessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_item_business_layout, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllItemBusinessLayoutBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    missingId: {
      missingId = "ivRight";
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvCount";
      // tvCount sits between tvContent and tvParent in the lookup order, so a layout missing both
      // tv_count and tv_parent reports tvCount.
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvParent";
      TextView tvParent = rootView.findViewById(R.id.tv_parent);
      if (tvParent == null) {
        break missingId;
      }

      // Reaching this line means every local is non-null; the cast also requires a
      // ConstraintLayout root.
      return new AllItemBusinessLayoutBinding((ConstraintLayout) rootView, ivRight, tvContent,
          tvCount, tvParent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
