package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dialog_picker.xml}.
 */
public final class DialogPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llContent;

  public final LinearLayout llPickerContent;

  public final RecyclerView recycler;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  private DialogPickerBinding(LinearLayout rootView, LinearLayout llContent,
      LinearLayout llPickerContent, RecyclerView recycler, TextView tvCancel, TextView tvConfirm) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llPickerContent = llPickerContent;
    this.recycler = recycler;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five required children are checked in field order. missingId is set before each lookup, so the
   * break names the first one absent. A null rootView throws a bare NullPointerException on the
   * first lookup.
   */
  public static DialogPickerBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "llPickerContent";
      // ll_content and ll_picker_content are separate IDs, and both must be present for binding to
      // succeed.
      LinearLayout llPickerContent = rootView.findViewById(R.id.ll_picker_content);
      if (llPickerContent == null) {
        break missingId;
      }

      missingId = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPickerBinding((LinearLayout) rootView, llContent, llPickerContent, recycler,
          tvCancel, tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
