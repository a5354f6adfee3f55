package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dynamicl_input_view.xml}.
 */
public final class DynamiclInputViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText edValue;

  public final TextView tvRequired;

  public final TextView tvTitle;

  private DynamiclInputViewBinding(ConstraintLayout rootView, EditText edValue,
      TextView tvRequired, TextView tvTitle) {
    this.rootView = rootView;
    this.edValue = edValue;
    this.tvRequired = tvRequired;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DynamiclInputViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DynamiclInputViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamicl_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run edValue, tvRequired, tvTitle, and the first one not found is named in the message.
   * A null rootView throws with no message.
   */
  public static DynamiclInputViewBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "edValue";
      // The view found under ed_value has to be an EditText. Any other type fails with
      // ClassCastException before the null check.
      EditText edValue = rootView.findViewById(R.id.ed_value);
      if (edValue == null) {
        break missingId;
      }

      missingId = "tvRequired";
      TextView tvRequired = rootView.findViewById(R.id.tv_required);
      if (tvRequired == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DynamiclInputViewBinding((ConstraintLayout) rootView, edValue, tvRequired, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
