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
 * ViewBinding for {@code dynamicl_field_view.xml}.
 */
public final class DynamiclFieldViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText edValue;

  public final TextView tvRequired;

  public final TextView tvTitle;

  private DynamiclFieldViewBinding(ConstraintLayout rootView, EditText edValue,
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

  public static DynamiclFieldViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DynamiclFieldViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamicl_field_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks edValue, tvRequired and tvTitle in that order and names the first absent one in the
   * exception. A null rootView fails earlier, with no message.
   */
  public static DynamiclFieldViewBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "edValue";
      // ed_value must be an EditText. A plain TextView with this ID throws ClassCastException here
      // rather than the missing-ID error.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DynamiclFieldViewBinding((ConstraintLayout) rootView, edValue, tvRequired,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
