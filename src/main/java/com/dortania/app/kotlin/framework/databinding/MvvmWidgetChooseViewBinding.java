/*
 * Wraps the mvvm_widget_choose_view view tree, a ConstraintLayout root holding a plain View, an
 * ImageView and three TextViews, in an object with one field per child. inflate creates the tree
 * and optionally attaches it. bind then resolves the five IDs in a fixed order and throws on the
 * first that is absent, so a caller never receives a partly bound object.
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

public final class MvvmWidgetChooseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View bigLine;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvChooseValue;

  @NonNull
  public final TextView tvLabel;

  private MvvmWidgetChooseViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bigLine,
      @NonNull ImageView ivArrow, @NonNull TextView tvChooseTitle, @NonNull TextView tvChooseValue,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.bigLine = bigLine;
    this.ivArrow = ivArrow;
    this.tvChooseTitle = tvChooseTitle;
    this.tvChooseValue = tvChooseValue;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmWidgetChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root then has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; attaching, when asked, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.mvvm_widget_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetChooseViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      // Each lookup first records its name in missingId; if big_line is absent the block is left
      // at once and the error names bigLine, skipping the other four lookups.
      missingId = "bigLine";
      View bigLine = rootView.findViewById(R.id.big_line);
      if (bigLine == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "tvChooseTitle";
      TextView tvChooseTitle = rootView.findViewById(R.id.tv_choose_title);
      if (tvChooseTitle == null) {
        break missingId;
      }

      missingId = "tvChooseValue";
      TextView tvChooseValue = rootView.findViewById(R.id.tv_choose_value);
      if (tvChooseValue == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      return new MvvmWidgetChooseViewBinding((ConstraintLayout) rootView, bigLine, ivArrow,
          tvChooseTitle, tvChooseValue, tvLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
