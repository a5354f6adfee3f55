/*
 * View binding for the mvvm_widget_radio_view layout, which exposes its ConstraintLayout root and
 * five child views as fields. Both inflate overloads end in bind. bind looks up each child by ID
 * in a fixed order and builds the binding only when all five are found. Otherwise it throws,
 * naming the first view it could not find.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmWidgetRadioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bigLine;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRadioLeft;

  @NonNull
  public final TextView tvRadioRight;

  private MvvmWidgetRadioViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bigLine,
      @NonNull TextView tvChooseTitle, @NonNull TextView tvLabel, @NonNull TextView tvRadioLeft,
      @NonNull TextView tvRadioRight) {
    this.rootView = rootView;
    this.bigLine = bigLine;
    this.tvChooseTitle = tvChooseTitle;
    this.tvLabel = tvLabel;
    this.tvRadioLeft = tvRadioLeft;
    this.tvRadioRight = tvRadioRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmWidgetRadioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetRadioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when asked, the view is added to the parent by hand. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.mvvm_widget_radio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetRadioViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingName;
    // missingName is set before each lookup, so a break from this block carries the name of the
    // view that was not found. Reaching the return means none was missing.
    missingId: {
      missingName = "bigLine";
      View bigLine = rootView.findViewById(R.id.big_line);
      if (bigLine == null) {
        break missingId;
      }

      missingName = "tvChooseTitle";
      TextView tvChooseTitle = rootView.findViewById(R.id.tv_choose_title);
      if (tvChooseTitle == null) {
        break missingId;
      }

      missingName = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      missingName = "tvRadioLeft";
      TextView tvRadioLeft = rootView.findViewById(R.id.tv_radio_left);
      if (tvRadioLeft == null) {
        break missingId;
      }

      missingName = "tvRadioRight";
      TextView tvRadioRight = rootView.findViewById(R.id.tv_radio_right);
      if (tvRadioRight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of any other type fails here with
      // ClassCastException.
      return new MvvmWidgetRadioViewBinding((ConstraintLayout) rootView, bigLine, tvChooseTitle,
          tvLabel, tvRadioLeft, tvRadioRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
