/*
 * Binds the item_ep_infolist_layout's RatingBar and six TextViews to typed fields under a
 * ConstraintLayout root. inflate builds the layout from its resource and passes the new root to
 * bind, and bind can also be used directly on an existing view. bind looks up the seven views by
 * ID in a fixed order and throws on the first one absent, so a returned instance holds no null
 * field. The private constructor leaves inflate and bind as the only ways to get an instance.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

public final class ItemEpInfolistLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBar rbScore;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVisitResult;

  private ItemEpInfolistLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBar rbScore, @NonNull TextView tvDate, @NonNull TextView tvLabel,
      @NonNull TextView tvState, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvVisitResult) {
    this.rootView = rootView;
    this.rbScore = rbScore;
    this.tvDate = tvDate;
    this.tvLabel = tvLabel;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvVisitResult = tvVisitResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpInfolistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpInfolistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout's own root here, because attachToParent is passed as
    // false. The parent only shapes layout params, and attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.item_ep_infolist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemEpInfolistLayoutBinding.bind(root);
  }

  @NonNull
  public static ItemEpInfolistLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // Lookups go from rbScore to tvVisitResult. If tv_state is missing, missingName is "tvState"
    // at the break, and tv_title, tv_type and tv_visit_result are never looked up.
    missingId: {
      missingName = "rbScore";
      RatingBar rbScore = rootView.findViewById(R.id.rb_score);
      if (rbScore == null) {
        break missingId;
      }

      missingName = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingName = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      missingName = "tvState";
      TextView tvState = rootView.findViewById(R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingName = "tvType";
      TextView tvType = rootView.findViewById(R.id.tv_type);
      if (tvType == null) {
        break missingId;
      }

      missingName = "tvVisitResult";
      TextView tvVisitResult = rootView.findViewById(R.id.tv_visit_result);
      if (tvVisitResult == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ItemEpInfolistLayoutBinding((ConstraintLayout) rootView, rbScore, tvDate, tvLabel,
          tvState, tvTitle, tvType, tvVisitResult);
    }
    // Only a break reaches this line, so the message names a single view: the first one in lookup
    // order not found under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
