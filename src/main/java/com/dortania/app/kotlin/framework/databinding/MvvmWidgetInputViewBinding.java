/*
 * Wraps the mvvm_widget_input_view view tree, a ConstraintLayout root with a plain View, an
 * EditText and two TextViews, in an object exposing each. inflate creates the tree, attaches it
 * only when asked, and passes it to bind. bind looks up four IDs in a fixed order and throws
 * naming the first missing one, so a returned object holds no null fields.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmWidgetInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bigLine;

  @NonNull
  public final EditText etInputValue;

  @NonNull
  public final TextView tvInputTitle;

  @NonNull
  public final TextView tvLabel;

  private MvvmWidgetInputViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bigLine,
      @NonNull EditText etInputValue, @NonNull TextView tvInputTitle, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.bigLine = bigLine;
    this.etInputValue = etInputValue;
    this.tvInputTitle = tvInputTitle;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmWidgetInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, not parent; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.mvvm_widget_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetInputViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "bigLine";
      View bigLine = rootView.findViewById(R.id.big_line);
      if (bigLine == null) {
        break missingId;
      }

      missingId = "etInputValue";
      // Assigning to EditText means a view under et_input_value that is not an EditText fails with
      // ClassCastException rather than the missing-view error.
      EditText etInputValue = rootView.findViewById(R.id.et_input_value);
      if (etInputValue == null) {
        break missingId;
      }

      missingId = "tvInputTitle";
      TextView tvInputTitle = rootView.findViewById(R.id.tv_input_title);
      if (tvInputTitle == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the root cast assumes a
      // ConstraintLayout.
      return new MvvmWidgetInputViewBinding((ConstraintLayout) rootView, bigLine, etInputValue,
          tvInputTitle, tvLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
