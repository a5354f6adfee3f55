package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dynamicl_choose_view.xml}.
 */
public final class DynamiclChooseViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView edValue;

  public final TextView tvRequired;

  public final TextView tvTitle;

  private DynamiclChooseViewBinding(ConstraintLayout rootView, TextView edValue,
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

  public static DynamiclChooseViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DynamiclChooseViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamicl_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks edValue, tvRequired and tvTitle in that order and names the first absent one in the
   * exception. A null rootView fails earlier, with no message.
   */
  public static DynamiclChooseViewBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "edValue";
      // ed_value is bound as a TextView here, so any TextView subclass, an EditText included,
      // satisfies it.
      TextView edValue = rootView.findViewById(R.id.ed_value);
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
      return new DynamiclChooseViewBinding((ConstraintLayout) rootView, edValue, tvRequired,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
