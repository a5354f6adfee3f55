/*
 * Binds the ep_activity_visit_edit layout's nine child views to typed fields. These are one
 * button, an InputLayout, three LinearLayouts, a RatingBar and three TextViews. inflate builds the
 * layout from its resource and passes the root to bind, and bind can also be called on a view
 * already holding the layout. bind looks up each view by ID in a fixed order and throws on the
 * first one absent, so a returned instance has no null field. The root must be a LinearLayout.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newep.R;

/**
 * 回访编辑
 **/
public final class EpActivityVisitEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final InputLayout ilVisit;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llReview;

  @NonNull
  public final RatingBar rbScore;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReviewResult;

  private EpActivityVisitEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnRight,
      @NonNull InputLayout ilVisit, @NonNull LinearLayout llBottom, @NonNull LinearLayout llReason,
      @NonNull LinearLayout llReview, @NonNull RatingBar rbScore, @NonNull TextView tvLabel,
      @NonNull TextView tvReason, @NonNull TextView tvReviewResult) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.ilVisit = ilVisit;
    this.llBottom = llBottom;
    this.llReason = llReason;
    this.llReview = llReview;
    this.rbScore = rbScore;
    this.tvLabel = tvLabel;
    this.tvReason = tvReason;
    this.tvReviewResult = tvReviewResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpActivityVisitEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpActivityVisitEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always yields the layout's own root, which bind needs.
    // The parent, if present, only supplies layout params.
    View root = inflater.inflate(R.layout.ep_activity_visit_edit, parent, false);
    if (attachToParent) {
      // addView on a null parent throws a NullPointerException, so callers asking to attach must
      // pass a parent.
      parent.addView(root);
    }
    return EpActivityVisitEditBinding.bind(root);
  }

  @NonNull
  public static EpActivityVisitEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // Each field name is stored before its lookup, so a break leaves the right name behind. If
    // btn_right and il_visit exist but ll_bottom does not, the block exits with "llBottom".
    missingId: {
      missingName = "btnRight";
      Button btnRight = rootView.findViewById(R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      missingName = "ilVisit";
      InputLayout ilVisit = rootView.findViewById(R.id.il_visit);
      if (ilVisit == null) {
        break missingId;
      }

      missingName = "llBottom";
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      missingName = "llReason";
      LinearLayout llReason = rootView.findViewById(R.id.ll_reason);
      if (llReason == null) {
        break missingId;
      }

      missingName = "llReview";
      LinearLayout llReview = rootView.findViewById(R.id.ll_review);
      if (llReview == null) {
        break missingId;
      }

      missingName = "rbScore";
      RatingBar rbScore = rootView.findViewById(R.id.rb_score);
      if (rbScore == null) {
        break missingId;
      }

      missingName = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      missingName = "tvReason";
      TextView tvReason = rootView.findViewById(R.id.tv_reason);
      if (tvReason == null) {
        break missingId;
      }

      missingName = "tvReviewResult";
      TextView tvReviewResult = rootView.findViewById(R.id.tv_review_result);
      if (tvReviewResult == null) {
        break missingId;
      }

      // Runs only once all nine lookups succeeded; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new EpActivityVisitEditBinding((LinearLayout) rootView, btnRight, ilVisit, llBottom,
          llReason, llReview, rbScore, tvLabel, tvReason, tvReviewResult);
    }
    // Reached only via a break, so missingName is the first absent view in lookup order, and views
    // after it go unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
