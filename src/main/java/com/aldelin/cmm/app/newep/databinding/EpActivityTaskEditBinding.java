/*
 * Binds the views of the ep_activity_task_edit layout to typed fields, so callers reach them
 * without repeated lookups. Callers get an instance in one of two ways. inflate builds the layout
 * from its resource and passes the new root to bind, or bind is called directly on a view that
 * already holds the layout. bind looks up eleven child views by ID in a fixed order and throws on
 * the first one absent, so an instance that is built always has every field set. The root must be
 * a LinearLayout, and the private constructor leaves these static methods as the only way in.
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
 * 任务编辑
 **/
public final class EpActivityTaskEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final InputLayout ilTask;

  @NonNull
  public final InputLayout ilTaskBase;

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

  private EpActivityTaskEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull InputLayout ilTask, @NonNull InputLayout ilTaskBase,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llReason, @NonNull LinearLayout llReview,
      @NonNull RatingBar rbScore, @NonNull TextView tvLabel, @NonNull TextView tvReason,
      @NonNull TextView tvReviewResult) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ilTask = ilTask;
    this.ilTaskBase = ilTaskBase;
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
  public static EpActivityTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpActivityTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false stops
    // it from attaching here. Attaching is done below by hand, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.ep_activity_task_edit, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return EpActivityTaskEditBinding.bind(root);
  }

  @NonNull
  public static EpActivityTaskEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // Each lookup first records its field name, so a break carries the right name to the throw
    // below. For example, if btn_left exists but btn_right does not, missingName is "btnRight"
    // when the block is left.
    missingId: {
      missingName = "btnLeft";
      Button btnLeft = rootView.findViewById(R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      missingName = "btnRight";
      Button btnRight = rootView.findViewById(R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      missingName = "ilTask";
      InputLayout ilTask = rootView.findViewById(R.id.il_task);
      if (ilTask == null) {
        break missingId;
      }

      missingName = "ilTaskBase";
      InputLayout ilTaskBase = rootView.findViewById(R.id.il_task_base);
      if (ilTaskBase == null) {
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

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new EpActivityTaskEditBinding((LinearLayout) rootView, btnLeft, btnRight, ilTask,
          ilTaskBase, llBottom, llReason, llReview, rbScore, tvLabel, tvReason, tvReviewResult);
    }
    // Reached only through a break, so missingName holds the first absent view in lookup order,
    // and views after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
