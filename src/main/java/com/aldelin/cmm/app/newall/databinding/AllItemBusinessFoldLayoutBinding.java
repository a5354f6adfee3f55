/*
 * Binds the all_item_business_fold_layout layout, which has a ConstraintLayout root, to an
 * ImageView and two TextViews. inflate creates the tree, and bind resolves those three children by
 * id. bind returns a holder with every field set, or throws a NullPointerException naming the
 * first field it did not find. It uses the same ids iv_right, tv_content and tv_parent as
 * AllItemBusinessLayoutBinding, which also requires tv_count.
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

public final class AllItemBusinessFoldLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvParent;

  private AllItemBusinessFoldLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull TextView tvContent, @NonNull TextView tvParent) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvContent = tvContent;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllItemBusinessFoldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllItemBusinessFoldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only shapes the root's layout parameters here; attaching, if
    // requested, is a separate addView step.
    View root = inflater.inflate(R.layout.all_item_business_fold_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllItemBusinessFoldLayoutBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // Lookups proceed ivRight, tvContent, tvParent; breaking out skips the return and falls
    // through to the throw.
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

      missingId = "tvParent";
      TextView tvParent = rootView.findViewById(R.id.tv_parent);
      if (tvParent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of this layout is not a
      // ConstraintLayout.
      return new AllItemBusinessFoldLayoutBinding((ConstraintLayout) rootView, ivRight, tvContent,
          tvParent);
    }
    // For instance, a missing tv_parent gives "Missing required view with ID: tvParent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
