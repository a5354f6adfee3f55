/*
 * Binds the all_activity_business_select layout, which has a ConstraintLayout root, to typed
 * fields for two buttons, a bottom LinearLayout and two RecyclerViews. inflate builds the view
 * tree and hands it to bind. bind looks up each child by id and fails fast on the first one that
 * is absent; otherwise it builds the holder, whose fields are final. Callers keep the instance and
 * read its public fields, and getRoot gives the view to place on screen.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllActivityBusinessSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  private AllActivityBusinessSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView recyclerLeft, @NonNull RecyclerView recyclerRight) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llBottom = llBottom;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllActivityBusinessSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllActivityBusinessSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_activity_business_select, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllActivityBusinessSelectBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // The labeled block lets any failed lookup skip straight past the return to the throw below.
    // Checks run in field order, so if both buttons are absent only btnCancel is reported.
    missingId: {
      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      missingId = "btnConfirm";
      Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      missingId = "llBottom";
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      missingId = "recyclerLeft";
      RecyclerView recyclerLeft = rootView.findViewById(R.id.recycler_left);
      if (recyclerLeft == null) {
        break missingId;
      }

      missingId = "recyclerRight";
      RecyclerView recyclerRight = rootView.findViewById(R.id.recycler_right);
      if (recyclerRight == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new AllActivityBusinessSelectBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, llBottom, recyclerLeft, recyclerRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
