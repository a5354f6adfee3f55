/*
 * Binds the all_dialog_select_state layout, which has a ConstraintLayout root, to two
 * ConstraintLayouts, two RecyclerViews and two TextViews. inflate produces the view tree and
 * passes it to bind. bind looks up six children by id in a fixed order and returns a holder only
 * when all six exist; otherwise it throws, naming the first missing field. The fields are final
 * and public, so callers read the views directly from the instance.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllDialogSelectStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private AllDialogSelectStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout llContent,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerRight,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.llContent = llContent;
    this.recycler = recycler;
    this.recyclerRight = recyclerRight;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllDialogSelectStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the root
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllDialogSelectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_dialog_select_state, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllDialogSelectStateBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    missingId: {
      missingId = "clTitle";
      ConstraintLayout clTitle = rootView.findViewById(R.id.cl_title);
      if (clTitle == null) {
        break missingId;
      }

      missingId = "llContent";
      // Assigning the result to a ConstraintLayout variable casts it, so a view of another type
      // with id ll_content throws ClassCastException here.
      ConstraintLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "recycler";
      // recycler and recyclerRight are separate lookups by R.id.recycler and R.id.recycler_right,
      // and both must be present.
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      missingId = "recyclerRight";
      RecyclerView recyclerRight = rootView.findViewById(R.id.recycler_right);
      if (recyclerRight == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      return new AllDialogSelectStateBinding((ConstraintLayout) rootView, clTitle, llContent,
          recycler, recyclerRight, tvCancel, tvConfirm);
    }
    // All six lookups feed this one exit. For example, if only tv_confirm is absent, every earlier
    // lookup succeeds and the message ends in "tvConfirm".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
