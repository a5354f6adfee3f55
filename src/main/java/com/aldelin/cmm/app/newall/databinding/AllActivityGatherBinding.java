/*
 * Binds the all_activity_gather layout, which has a LinearLayout root, to a submit button, an
 * InputLayout and a TextView. Inflation and binding are split, so a view inflated elsewhere can be
 * wrapped by calling bind directly. Both paths end in the same lookup, which either yields a
 * complete holder or throws.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newall.R;

public final class AllActivityGatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final InputLayout ilGather;

  @NonNull
  public final TextView tvAdd;

  private AllActivityGatherBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull InputLayout ilGather, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ilGather = ilGather;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllActivityGatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllActivityGatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_activity_gather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllActivityGatherBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // Lookups run btnSubmit, ilGather, tvAdd in that order. The first null breaks out and leaves
    // missingId on that name for the exception.
    missingId: {
      missingId = "btnSubmit";
      Button btnSubmit = rootView.findViewById(R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      missingId = "ilGather";
      InputLayout ilGather = rootView.findViewById(R.id.il_gather);
      if (ilGather == null) {
        break missingId;
      }

      missingId = "tvAdd";
      TextView tvAdd = rootView.findViewById(R.id.tv_add);
      if (tvAdd == null) {
        break missingId;
      }

      // Every field is known to be non-null here; the cast requires the layout root to be a
      // LinearLayout.
      return new AllActivityGatherBinding((LinearLayout) rootView, btnSubmit, ilGather, tvAdd);
    }
    // For example, with tv_add absent the message is "Missing required view with ID: tvAdd".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
